/*
 * Plain holder whose public fields OtherUserContentCard reads directly; nothing is checked, so
 * null or malformed values surface only when the card uses them.
 */
package com.torletor.nex.nex;

/**
 * One feed item of another user, as Home hands it to an OtherUserContentCard. name is the owner's
 * shown name (username, or name when that is empty); contentInfo holds the item's stories (a JSON
 * array of {position, file, ...}); review_url is a path on base_server_url; content_id_url is the
 * item's url, whose last path segment keys its comments. shared_content_url and shared_data are
 * "-1" when the item shares nothing. filtercount is the category Home was showing (-1 for all).
 */
public class OtherUserContentCardData {

    public String name;
    public String userthumb;
    public String contentInfo;
    public String review_url;
    public String user_id;
    /**
     * The card calls equals on this value, so it must not be null.
     */
    public String shared_content_url;
    public String shared_data;
    public String caption;
    public String text_format;
    public String content_id_url;
    public int filtercount;

    /**
     * With ten adjacent String parameters the order is easy to confuse; OtherUserContentFragment
     * passes base_url in the content_id_url slot and -1 as filtercount.
     */
    public OtherUserContentCardData(String name, String userthumb, String contentInfo,
                                    String review_url, String user_id, String shared_content_url,
                                    String shared_data, String caption, String text_format,
                                    String content_id_url, int filtercount) {
        this.name = name;
        this.userthumb = userthumb;
        this.contentInfo = contentInfo;
        this.review_url = review_url;
        this.user_id = user_id;
        this.shared_content_url = shared_content_url;
        this.shared_data = shared_data;
        this.caption = caption;
        this.text_format = text_format;
        this.content_id_url = content_id_url;
        this.filtercount = filtercount;
    }
}
