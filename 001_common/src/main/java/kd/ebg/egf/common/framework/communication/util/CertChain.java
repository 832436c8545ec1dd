/*
 * Singly linked chain of certificate alias names whose head is the static root, shared across the
 * JVM and created with an empty name. setRoot renames that head, and getLast walks from root to
 * the tail whatever instance it is called on.
 */
package kd.ebg.egf.common.framework.communication.util;

public class CertChain {
    //根证书 证书链的连接点
    public static CertChain root=new CertChain("");

    //后一个证书证书
    private  CertChain next;

    //本证书对象别名
    private String name;


    public CertChain(String name) {
        this.name=name;
    }

    public void setName(String name) {
        this.name=name;
    }

    public  String getName(){
        return name;
    }

    public void setNext(CertChain certChain) {
        this.next = certChain;
    }

    public  CertChain getNext(){
        return next;
    }

    public CertChain getLast() {
        CertChain c=root;
        while(c.getNext()!=null) {
            c=c.getNext();
        }
        return c;
    }

    public static  void setRoot(String name) {
        root.setName(name);
    }
}
