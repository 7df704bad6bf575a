package com.vellalia.stickers.snappy.face.filter.model;

/**
 * One bottom menu entry: the id that the screen's switch reads and the label that the menu shows.
 */
public class BottomMenuModel {
    private int itemId;
    private String name;

    public BottomMenuModel(int itemId, String name) {
        this.itemId = itemId;
        this.name = name;
    }

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }
}
