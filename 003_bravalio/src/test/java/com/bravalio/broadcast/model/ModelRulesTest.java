/*
 * Checks, one rule per test, the Scheme persistence converter, Scheme.isPerfect, MenuComparator
 * and Resource.clone.
 */
package com.bravalio.broadcast.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravalio.authority.model.Menu;
import com.bravalio.authority.model.MenuComparator;
import com.bravalio.resource.model.Channel;
import com.bravalio.resource.model.Resource;
import com.bravalio.utils.model.TimeQuantum;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The model rules the schemes, menus and resources rest on.
 */
class ModelRulesTest {

	private final Scheme.PersistenceConverter converter = new Scheme.PersistenceConverter();

	/**
	 * Turns a value into its column text and reads it back through the same converter.
	 */
	private Object roundTrip(Object value) {
		return converter.convertToEntityAttribute(converter.convertToDatabaseColumn(value));
	}

	@Test
	void converterRoundTripsEachKindOfValue() {
		assertEquals("I5", converter.convertToDatabaseColumn(5));
		assertEquals(5, roundTrip(5));
		assertEquals("abc", roundTrip("abc"));
		assertEquals(Broadcast.Type.EMERGENT, roundTrip(Broadcast.Type.EMERGENT));
		TimeQuantum quantum = TimeQuantum.parse("T08:00-18:30");
		assertEquals("T08:00-18:30", converter.convertToDatabaseColumn(quantum));
		assertEquals(quantum, roundTrip(quantum));
		assertArrayEquals(new String[] { "1", "2" }, (String[]) roundTrip(new Integer[] { 1, 2 }));
	}

	@Test
	void schemeIsPerfectOnlyWhenEveryConditionMatches() {
		Scheme scheme = new Scheme();
		scheme.getConditions().put("EVENT_LEVEL", 2);
		scheme.getConditions().put("TYPE", Broadcast.Type.EMERGENT);
		Map<String, Object> task = new HashMap<>();
		task.put("EVENT_LEVEL", new HashSet<>(Arrays.asList(1, 2)));
		task.put("TYPE", Broadcast.Type.EMERGENT);

		assertTrue(scheme.isPerfect(task));
		task.put("EVENT_LEVEL", new HashSet<>(Arrays.asList(3, 4)));
		assertFalse(scheme.isPerfect(task));
		task.put("EVENT_LEVEL", 2);
		task.put("TYPE", Broadcast.Type.DAILY);
		assertFalse(scheme.isPerfect(task));
	}

	private static Menu menu(int id, int priority) {
		Menu menu = new Menu();
		menu.setId(id);
		menu.setPriority(priority);
		return menu;
	}

	@Test
	void menusSortByPriorityThenId() {
		// With priorities 2, 1 and 1, the two priority-1 menus come first, ordered by id as 4 then
		// 5, and id 3 comes last.
		List<Menu> menus = Arrays.asList(menu(3, 2), menu(5, 1), menu(4, 1));

		menus.sort(new MenuComparator());

		assertEquals(Arrays.asList(4, 5, 3), menus.stream().map(Menu::getId).collect(Collectors.toList()));
	}

	@Test
	void resourceCloneGetsChannelsOfItsOwnEvenWhenTheyAreEmpty() throws Exception {
		Resource resource = new Resource();
		resource.setChannels(new HashSet<>());

		resource.clone().addChannel(new Channel());

		assertTrue(resource.getChannels().isEmpty());
	}
}
