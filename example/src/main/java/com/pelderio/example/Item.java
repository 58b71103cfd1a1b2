/*
 * An immutable, serializable pair of an item row's id and label, built by ItemPageCommand from
 * each result row.
 */
package com.pelderio.example;

import java.io.Serializable;

/** One row of the item table. */
public class Item implements Serializable {
	private final long id;
	private final String label;

	public Item(long id, String label) {
		this.id = id;
		this.label = label;
	}

	public long getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}
}
