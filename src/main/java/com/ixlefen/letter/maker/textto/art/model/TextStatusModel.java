/*
 * Plain holder of one status, filled through setters with no checks; strings that are never set
 * stay null and id stays 0.
 */
package com.ixlefen.letter.maker.textto.art.model;

/**
 * One status of a list; its description is HTML. sId is the id of its sub-category.
 */
public class TextStatusModel {

    private int id;
    /**
     * Write-only here: setSId has no matching getter.
     */
    private String sId;
    private String title;
    /**
     * Kept as received; turning its HTML into display text is left to whoever reads it.
     */
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
