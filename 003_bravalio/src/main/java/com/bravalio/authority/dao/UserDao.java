/*
 * Spring Data CRUD repository for User: derived finders by login, phone, key fields, category and
 * organization, two native joins through the organization's region, and single-column update
 * statements. Each update method runs in its own transaction and returns the number of rows it
 * changed.
 */
package com.bravalio.authority.dao;

import com.bravalio.authority.model.User;

import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.transaction.annotation.Transactional;

public interface UserDao extends CrudRepository<User, Integer> {

	User findByName(String name);
	User findByUsername(String username);
	List<User> findByMobilePhone(String mobilePhone);
	List<User> findByWorkPhone(String workPhone);
	User findByKeybcd(String keybcd);
	List<User> findByKeydbc(String keydbc);
	List<User> findByCategory(int category);

	List<User> findByOrgId(int orgId);
	List<User> findByOrgIdIn(List<Integer> orgIds);

	List<User> findByOrgIdAndCategory(int orgId, int category);

	/**
	 * Native join of users to their organization; only users with category 9 are returned, and the
	 * argument is a like pattern on the organization's region_id.
	 */
	@Query(value = "select a.* from ad_users a, ad_organization b where a.org_id=b.id and category=9 and b.region_id like ?1", nativeQuery = true)
	List<User> findByRegionId(String regionId);
	/**
	 * Same join as above without the category filter, so users of every category are returned.
	 */
	@Query(value = "select a.* from ad_users a, ad_organization b where a.org_id=b.id and b.region_id like ?1", nativeQuery = true)
	List<User> findAllByRegionId(String regionId);

	Integer countByUsername(String username);
	Integer countByName(String name);

	/**
	 * Bulk JPQL update that writes the column directly; User instances already loaded in the
	 * current persistence context keep their old value.
	 */
	@Transactional
	@Modifying
	@Query("update User u set u.password = ?1 where u.id = ?2")
	int setFixedPasswordFor(String password, Integer id);

	@Transactional
	@Modifying
	@Query("update User u set u.mobilePhone = ?1 where u.username = ?2")
	int updateByUsername(String mobilePhone, String username);

	/**
	 * Clears mobilePhone for every username in the array; the returned count is 0 when none match.
	 */
	@Transactional
	@Modifying
	@Query("update User u set u.mobilePhone = null where u.username in ?1")
	int deleteMobilePhoneByUsername(String[] usernames);
	
	/**
	 * Matches on mobilePhone, so every user sharing that number gets the same new phonePassword.
	 */
	@Transactional
	@Modifying
	@Query("update User u set u.phonePassword = ?1 where u.mobilePhone = ?2")
	int updatePwdByMobilePhone(String phonePassword, String mobilePhone);
	
	@Transactional
	@Modifying
	@Query("update User u set u.keybcd = ?1 where u.id = ?2")
	int updateKeybcdById(String keybcd, Integer id);

	@Transactional
	@Modifying
	@Query("update User u set u.keydbc = ?1 where u.id = ?2")
	int updateKeydbcById(String keydbc, Integer id);

	@Transactional
	@Modifying
	@Query("update User u set u.fingerprint = ?1 where u.id = ?2")
	int updateFingerprintById(String fingerprint, Integer id);
}
