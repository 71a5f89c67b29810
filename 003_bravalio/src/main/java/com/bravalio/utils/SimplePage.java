/*
 * Sorts a list in memory and keeps one page of it, remembering the full size as total.
 */
package com.bravalio.utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 内存分页：setContent 排序后只保留第 page 页（从 0 起），每页 limit 条
 */
public class SimplePage<T> {

	private final Comparator<T> comparator;

	private final int page;

	private final int limit;

	private int total;

	private List<T> content = new ArrayList<>();

	public SimplePage(Comparator<T> comparator, int page, int limit) {
		this.comparator = comparator;
		this.page = page;
		this.limit = limit;
	}

	/**
	 * Sorts a copy, so the caller's list stays unchanged. The start is clamped to the size: with
	 * 25 items and a limit of 10, page 2 holds 5 items and page 3 holds none.
	 */
	public void setContent(List<T> items) {
		List<T> sorted = new ArrayList<>(items);
		sorted.sort(comparator);
		total = sorted.size();
		int from = Math.min(page * limit, total);
		content = new ArrayList<>(sorted.subList(from, Math.min(from + limit, total)));
	}

	public List<T> getContent() {
		return content;
	}

	public int getTotal() {
		return total;
	}
}
