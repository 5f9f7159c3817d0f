/*
 * Data and Result have no fields of their own; Item carries all the values. Callers fill an Item
 * through setters, and title, thumbnail, mediaFullsize and thumbType can be read back. Nothing
 * checks that a value is set, so a getter returns null until its setter has run.
 */
package com.ixlefen.letter.maker.textto.art.images;

/**
 * The image search answer, {"data":{"result":{"items":[...]}}}; each Item is one image.
 * The thumbnail and media_fullsize addresses are scheme-relative ("//host/path").
 */
public class ImageModel {

    public static class Data {

        public static class Result {

            public static class Item {
                /**
                 * Width, height and size are kept as strings, as given, while the thumbnail's
                 * width and height are ints; code that needs the full-size dimensions as numbers
                 * must parse them.
                 */
                private String title, type, media, desc, thumbnail, width, height, size, url, id, bId,
                        mediaFullsize, thumbType;
                /**
                 * These ints default to 0 until their setters run, so 0 cannot be told apart from
                 * "not set".
                 */
                private int thumbWidth, thumbHeight, count;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setMedia(String media) {
                    this.media = media;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getThumbnail() {
                    return thumbnail;
                }

                public void setThumbnail(String thumbnail) {
                    this.thumbnail = thumbnail;
                }

                public void setThumbWidth(int thumbWidth) {
                    this.thumbWidth = thumbWidth;
                }

                public void setThumbHeight(int thumbHeight) {
                    this.thumbHeight = thumbHeight;
                }

                public void setWidth(String width) {
                    this.width = width;
                }

                public void setHeight(String height) {
                    this.height = height;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setBId(String bId) {
                    this.bId = bId;
                }

                /**
                 * Same scheme-relative form as the thumbnail, so a scheme has to be added before
                 * loading.
                 */
                public String getMediaFullsize() {
                    return mediaFullsize;
                }

                public void setMediaFullsize(String mediaFullsize) {
                    this.mediaFullsize = mediaFullsize;
                }

                public String getThumbType() {
                    return thumbType;
                }

                public void setThumbType(String thumbType) {
                    this.thumbType = thumbType;
                }

                public void setCount(int count) {
                    this.count = count;
                }
            }
        }
    }
}
