package com.bravalio.linkage.dao;

import com.bravalio.linkage.model.EBDType;
import com.bravalio.linkage.model.ReceiveTar;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * @Comment 说明： 接收过程中，接收端接收的数据调用的Dao
 */
public interface ReceiveTarDao extends JpaRepository<ReceiveTar, String>, JpaSpecificationExecutor<ReceiveTar> {

	/**
	 * @Comment 通过 EBDType 查询平台接收端接收到EBDType的消息
	 * @param ebdType
	 *            需要查询信息的信息类别
	 */
	List<ReceiveTar> findByEbdType(EBDType ebdType);

}
