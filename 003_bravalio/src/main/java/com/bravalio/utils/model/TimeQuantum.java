/*
 * Holds a begin and an end time of day and converts them to and from text.
 */
package com.bravalio.utils.model;

import java.time.LocalTime;
import java.util.Objects;

/**
 * 一天中的时间段，文本形式为 "T" + 开始 + "-" + 结束，如 "T08:00-18:30"
 */
public class TimeQuantum {

	private final LocalTime begin;

	private final LocalTime end;

	public TimeQuantum(LocalTime begin, LocalTime end) {
		this.begin = begin;
		this.end = end;
	}

	public static TimeQuantum parse(String value) {
		// Skips the first character without checking it and splits the rest at '-'. "T08:00-18:30"
		// gives 08:00 and 18:30, while text without a '-' fails on times[1].
		String[] times = value.substring(1).split("-");
		return new TimeQuantum(LocalTime.parse(times[0]), LocalTime.parse(times[1]));
	}

	@Override
	public String toString() {
		// LocalTime prints whole minutes as HH:mm, so the parsed example prints back unchanged.
		return "T" + begin + "-" + end;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TimeQuantum && begin.equals(((TimeQuantum) obj).begin)
				&& end.equals(((TimeQuantum) obj).end);
	}

	@Override
	public int hashCode() {
		return Objects.hash(begin, end);
	}
}
