/*
 * Pairs a row's list thumbnail URL with the full image URL.
 */
package app.anime.model;

public class AnimeItem {
    public String thumbnailUrl;
    public String imageUrl;
}
