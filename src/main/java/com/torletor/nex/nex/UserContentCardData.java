/*
 * Carries one user content item as sixteen public String fields, all set once through the
 * constructor in declaration order. Counts and URLs stay as strings exactly as they were passed
 * in, with no parsing or checking here.
 */
package com.torletor.nex.nex;

/**
 * One of the user's own content items, as UserContentFragment hands it to a UserContentCard.
 * contentInfo holds the item's stories (a JSON array of {position, file, ...}); content_id_url is
 * the item's url, whose last path segment keys its comments.
 */
public class UserContentCardData {

    public String username;
    public String userthumb;
    public String contentInfo;
    public String title;
    public String content_url;
    /**
     * Counts are kept as text, so callers must parse them before doing arithmetic; nothing here
     * rejects null.
     */
    public String likes_count;
    public String up_likes_count;
    public String views_count;
    public String delete_url;
    public String update_url;
    public String review_url;
    public String shared_content_url;
    public String shared_content_data;
    public String caption;
    public String text_format;
    public String content_id_url;

    /**
     * Parameter order matches field order; every parameter is a String, so arguments passed in the
     * wrong order still compile, and callers must keep this order exactly.
     */
    public UserContentCardData(String username, String userthumb, String contentInfo, String title,
                               String content_url, String likes_count, String up_likes_count,
                               String views_count, String delete_url, String update_url,
                               String review_url, String shared_content_url,
                               String shared_content_data, String caption, String text_format,
                               String content_id_url) {
        this.username = username;
        this.userthumb = userthumb;
        this.contentInfo = contentInfo;
        this.title = title;
        this.content_url = content_url;
        this.likes_count = likes_count;
        this.up_likes_count = up_likes_count;
        this.views_count = views_count;
        this.delete_url = delete_url;
        this.update_url = update_url;
        this.review_url = review_url;
        this.shared_content_url = shared_content_url;
        this.shared_content_data = shared_content_data;
        this.caption = caption;
        this.text_format = text_format;
        this.content_id_url = content_id_url;
    }
}
