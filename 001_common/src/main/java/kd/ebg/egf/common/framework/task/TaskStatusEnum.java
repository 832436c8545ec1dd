/*
 * Lists three task states: waiting, processing and finished. Each has an id and a name, and here
 * the two hold the same string.
 */
package kd.ebg.egf.common.framework.task;

public enum TaskStatusEnum {
    TASK_WAIT("wait", "wait"),
    TASK_PROCESSING("processing", "processing"),
    TASK_FINISH("finish", "finish"),
    ;
    private String id;
    private String name;

    TaskStatusEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
