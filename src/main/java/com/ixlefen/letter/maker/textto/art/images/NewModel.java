/*
 * Plain holder for a pair of image address strings, url and original_url, with a getter and setter
 * for each and a toString that prints both values in quotes.
 */
package com.ixlefen.letter.maker.textto.art.images;

public class NewModel {



    public String getOriginal_url() {
        return original_url;
    }

    public String getUrl() {
        return url;
    }

    public void setOriginal_url(String original_url) {
        this.original_url = original_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    String url,original_url;


    @Override
    public String toString() {
        return "NewModel{" +
                "url='" + url + '\'' +
                ", original_url='" + original_url + '\'' +
                '}';
    }
}
