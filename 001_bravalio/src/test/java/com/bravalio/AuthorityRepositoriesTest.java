/*
 * Exercises the authority DAOs against the test database started by PlatformTest: regions,
 * organizations, users, roles and menus are saved through their DAOs and then read back through
 * each custom finder or bulk update. Most rows get names or keys built from System.nanoTime(), so
 * reruns against the same database add rows rather than collide. Assertions filter by those keys
 * instead of counting whole tables. The region test changes a row behind the DAO's back with
 * JdbcTemplate to show when findById serves a cached value.
 */
package com.bravalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravalio.authority.dao.MenuDao;
import com.bravalio.authority.dao.OrganizationDao;
import com.bravalio.authority.dao.RegionDao;
import com.bravalio.authority.dao.RoleDao;
import com.bravalio.authority.dao.UserDao;
import com.bravalio.authority.model.Menu;
import com.bravalio.authority.model.Organization;
import com.bravalio.authority.model.Region;
import com.bravalio.authority.model.Role;
import com.bravalio.authority.model.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class AuthorityRepositoriesTest extends PlatformTest {

	@Autowired
	private RegionDao regions;

	@Autowired
	private OrganizationDao organizations;

	@Autowired
	private UserDao users;

	@Autowired
	private RoleDao roles;

	@Autowired
	private MenuDao menus;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Builds a region whose code equals its id and whose level is the id length halved: "86" gives
	 * level 1 and "5301" gives level 2, which findForCombo later returns as the string "2".
	 */
	private static Region region(String id, String parentId, String name) {
		Region region = new Region();
		region.setId(id);
		region.setParentId(parentId);
		region.setCode(id);
		region.setName(name);
		region.setLevel(id.length() / 2);
		return region;
	}

	@Test
	void regionFindersReadThroughTheCacheThatSaveEvicts() {
		// "86" is its own parent, which is what makes it the root findRoot returns.
		regions.saveAll(Arrays.asList(region("86", "86", "中国"), region("53", "86", "云南省"), region("5301", "53", "昆明市")));

		assertEquals("86", regions.findRoot().getId());
		assertEquals(Collections.singletonList("5301"), regions.findByParentId("53").stream().map(Region::getId).collect(Collectors.toList()));
		assertEquals(Arrays.asList("5301", "昆明市", "2"), regions.findForCombo("5301%").get(0));
		assertEquals(1, regions.findLikeId("5301%").size());
		// An empty prefix matches every id, so this finder must return as many regions as
		// findForAll.
		assertEquals(regions.findForAll().size(), regions.findByIdStartingWith("").size());
		assertEquals(1, regions.countByCode("5301"));

		assertTrue(regions.existsById("5301"));
		assertEquals("昆明市", regions.findById("5301").get().getName());
		// The update goes straight to the table, so the DAO's cache still holds the old name and
		// the next findById returns "昆明市".
		jdbc.update("update ad_region set name = '春城' where id = '5301'");
		assertEquals("昆明市", regions.findById("5301").get().getName());
		// Saving any region, here "53" rather than "5301", evicts the cache, so the following
		// findById reads the changed name from the table.
		regions.save(regions.findByCode("53"));
		assertEquals("春城", regions.findById("5301").get().getName());
		// Puts the original name back so later runs and other tests see "昆明市" again.
		regions.save(region("5301", "53", "昆明市"));
	}

	@Test
	void usersAreFoundByOrganizationRegionAndUpdatedInBulk() {
		Organization organization = new Organization();
		organization.setName("机构" + System.nanoTime());
		organization.setRegion(regions.findById(LicensedStart.REGION).get());
		int orgId = organizations.save(organization).getId();
		User user = new User();
		user.setName("值班员");
		user.setUsername("duty" + System.nanoTime());
		user.setCategory(9);
		user.setOrgId(orgId);
		user.setMobilePhone("13900000000");
		int id = users.save(user).getId();

		// The first four characters of REGION plus "%" give the pattern "5326%", which matches the
		// new organization through its region "532625".
		assertTrue(organizations.findIDByRegionId(LicensedStart.REGION.substring(0, 4) + "%").contains(orgId));
		assertEquals(organization.getName(), organizations.findByRegionIdStartingWith(LicensedStart.REGION.substring(0, 4) + "%")
				.stream().filter(o -> o.getId() == orgId).findFirst().get().getName());
		assertEquals(organization.getName(), organizations.findByRegionId(LicensedStart.REGION).stream()
				.filter(o -> o.getId() == orgId).findFirst().get().getName());
		assertTrue(users.findByRegionId(LicensedStart.REGION + "%").stream().anyMatch(u -> u.getId() == id));
		assertTrue(users.findAllByRegionId(LicensedStart.REGION + "%").stream().anyMatch(u -> u.getId() == id));
		assertEquals(1, users.findByOrgIdAndCategory(orgId, 9).size());

		// Both bulk updates report the number of rows changed. Reading the user back by username
		// shows the stored password and the cleared mobile phone.
		assertEquals(1, users.setFixedPasswordFor("secret", id));
		assertEquals(1, users.deleteMobilePhoneByUsername(new String[] { user.getUsername() }));
		User stored = users.findByUsername(user.getUsername());
		assertEquals("secret", stored.getPassword());
		assertNull(stored.getMobilePhone());
	}

	@Test
	void rolesAndMenuChildrenAreFound() {
		Role role = new Role();
		role.setName("角色" + System.nanoTime());
		role.setAuthority("ROLE_" + System.nanoTime());
		role.setCategory(7);
		roles.save(role);
		// The cast binds before the multiplication, so the base is at most 9,999,990 and fits an
		// int. Multiplying by 10 leaves the last digit free for the children first+1 to first+3.
		int first = (int) (System.nanoTime() % 1_000_000) * 10;
		Menu parent = new Menu();
		parent.setId(first);
		parent.setPriority(0);
		menus.save(parent);
		for (int i = 1; i <= 3; i++) {
			Menu child = new Menu();
			child.setId(first + i);
			child.setParent(parent);
			// Priorities fall as the id rises (9, 8, 7), so ascending priority order returns the
			// children as first+3, first+2, first+1.
			child.setPriority(10 - i);
			menus.save(child);
		}

		assertEquals(role.getAuthority(), roles.findByName(role.getName()).getAuthority());
		assertTrue(roles.findByCategory(7).stream().anyMatch(r -> r.getName().equals(role.getName())));
		List<Integer> children = menus.findByParentOrderByPriorityAsc(parent).stream().map(Menu::getId).collect(Collectors.toList());
		assertEquals(Arrays.asList(first + 3, first + 2, first + 1), children);
	}
}
