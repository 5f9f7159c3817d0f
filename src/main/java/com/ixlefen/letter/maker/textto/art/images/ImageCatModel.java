/*
 * Datum is a mutable holder that callers fill through setters, one instance per tile; of its
 * fields, name, image and search can be read back.
 */
package com.ixlefen.letter.maker.textto.art.images;

/**
 * The image category list: each Datum is one tile, whose search text is the query of its images.
 */
public class ImageCatModel {

    /**
     * Static nested, so a Datum exists without any ImageCatModel instance around it.
     */
    public static class Datum {
        private int id, cnt;
        private String name, image, search;

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSearch() {
            return search;
        }

        public void setSearch(String search) {
            this.search = search;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }
    }
}
