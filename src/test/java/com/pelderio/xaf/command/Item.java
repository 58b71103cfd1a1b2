package com.pelderio.xaf.command;

import java.io.Serializable;

/** One row of the item table. */
public class Item implements Serializable {
	public final long id;
	public final String label;

	public Item(long id, String label) {
		this.id = id;
		this.label = label;
	}
}
