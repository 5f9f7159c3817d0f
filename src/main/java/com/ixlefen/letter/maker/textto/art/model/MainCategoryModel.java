/*
 * Plain holder of one category. Each field is filled through its setter and read through its
 * getter with no checks, so strings that are never set stay null and id stays 0.
 */
package com.ixlefen.letter.maker.textto.art.model;

/**
 * A status category of the main lists (Whats status, jokes, shayari) as the server sends it.
 * category_type ("text", "web" or "image") tells what its sub-categories open.
 */
public class MainCategoryModel {

    private int id;
    /**
     * Write-only here: it has a setter but no getter.
     */
    private String position;
    private String title;
    private String image;
    private String category_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }
}
