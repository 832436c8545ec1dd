/*
 * Signs and verifies byte content with JCA Signature objects, one set up for verifying and one for
 * signing, and carries signatures as Base64 strings. Keys come from a constructor or setter; when
 * no public key is given, init reads it from an X.509 certificate file. init(algorithm) must run
 * after the keys are set and before verify or sign, since both use the Signature objects it
 * creates. verify and sign are synchronized because each Signature object holds state between
 * update and the final call.
 */
package kd.ebg.egf.common.framework.communication.util;

import java.io.FileInputStream;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Objects;

import org.bouncycastle.util.encoders.Base64;

/**
 * 签名辅助类
 */
public class ProxySignature {

	private Signature signatureVerify;

	private Signature signature;

	private PublicKey publicKey;

	private PrivateKey privateKey;

	private String publicCertPath;

	/**
	 * 
	 * @param publicCertPath
	 *            证书路径
	 */
	public ProxySignature(String publicCertPath) {
		this.publicCertPath = publicCertPath;
	}

	/**
	 * @param publicKey
	 *            公钥
	 */
	public ProxySignature(PublicKey publicKey) {
		this.publicKey = publicKey;
	}

	/**
	 * 
	 * 
	 * @param publicKey
	 *            公钥
	 * @param privateKey
	 *            私钥
	 */
	public ProxySignature(PublicKey publicKey, PrivateKey privateKey) {
		this.publicKey = publicKey;
		this.privateKey = privateKey;
	}

	/**
	 * 
	 * @param publicKey
	 *            公钥
	 */
	public void setPublicKey(PublicKey publicKey) {
		this.publicKey = publicKey;
	}

	/**
	 * @param privateKey
	 *            私钥
	 */
	public void setPrivateKey(PrivateKey privateKey) {
		this.privateKey = privateKey;
	}
	
	/**
	 * 初始化验签和签名对象，未设置公钥时从证书文件读取
	 * 
	 * @param signAlgorithm
	 *            签名算法名
	 */
	public void init(String signAlgorithm) {

		try {

			// The certificate path is read only when no public key was supplied; any error opening
			// or parsing the file is caught here, leaving publicKey null so no verifier is
			// created.
			if (Objects.isNull(publicKey)) {
				// 读公钥证书文件
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				try (FileInputStream fileInputStream = new FileInputStream(publicCertPath)) {
					X509Certificate cert = (X509Certificate)cf.generateCertificate(fileInputStream);
					// 获得公钥
					publicKey = cert.getPublicKey();
				} catch (Exception e) {
				}
			}

			// 获得公钥
			if (Objects.nonNull(publicKey)) {
				// 设置标识算法名
				signatureVerify = Signature.getInstance(signAlgorithm);
				// 初始化为验签状态
				signatureVerify.initVerify(publicKey);
			}

			if (Objects.nonNull(privateKey)) {
				// 设置标识算法名
				signature = Signature.getInstance(signAlgorithm);
				// 初始化为签名状态
				signature.initSign(privateKey);
			}

		} catch (Exception e) {
			// An unknown algorithm name or an unusable key ends up here as a ProxyException.
			throw new ProxyException(e);
		}
	}

	/**
	 *
	 * @param sign
	 *            签名内容
	 * @param content
	 *            验签内容
	 * @return 验签结果
	 */

	public synchronized boolean verify(String sign, byte[] content) {
		boolean flag = false;
		// 签名结果
		byte[] signedByte = Base64.decode(sign);
		try {
			// 设置验签内容
			signatureVerify.update(content);
			// 开始验签
			flag = signatureVerify.verify(signedByte);
		} catch (Exception e) {
			throw new ProxyException(e);
		}
		return flag;
	}

	/**
	 * 
	 * @param source
	 *            签名原文
	 * @return Base64编码的签名结果
	 */
	public synchronized String sign(byte[] source) {
		String signedStr = null;
		byte[] result = null;
		// 签名
		try {
			// 设置签名内容
			signature.update(source);
			// 开始签名
			result = signature.sign();
		} catch (Exception e) {
			throw new ProxyException(e);
		}

		// 签名结果
		signedStr = Base64.toBase64String(result);
		return signedStr;
	}

}
