package jump.insights.models.contextinformation;

import java.util.List;

import jump.insights.models.track.events.JKContentType;
import jump.insights.models.track.events.JKTransactionType;
import jump.libs.gson.annotations.SerializedName;

/**
 * The type JKContextContent.
 */
public class JKContextContent {

    @SerializedName("contentId")
    private String id;

    @SerializedName("contentTitle")
    private String title;

    @SerializedName("serieTitle")
    private String serieTitle;

    /**
     * Boxed Integer, so an absent episode or season number is null rather than 0.
     */
    @SerializedName("episodeNumber")
    private Integer episodeNumber;

    @SerializedName("seasonNumber")
    private Integer seasonNumber;

    @SerializedName("contentDescription")
    private String description;

    @SerializedName("contentCategory")
    private JKContextCategory category;

    @SerializedName("contentSubcategory")
    private JKContextSubcategory subcategory;

    /**
     * The constructors store the caller's list itself, not a copy, so later changes to that list
     * show through getGenres.
     */
    @SerializedName("contentGenres")
    private List<JKContextGenre> genres;

    @SerializedName("contentProvider")
    private String provider;

    @SerializedName("contentTransactionType")
    private JKTransactionType transaction;

    private JKContentType contentType;

    @SerializedName("contentLanguage")
    private String language;

    /**
     * Instantiates a new JKContextContent.
     *
     * @param id            the id content id
     * @param title         the title content title
     * @param serieTitle    the serie title content serie title
     * @param episodeNumber the episode number content's episode number
     * @param seasonNumber  the season number content's season number
     * @param description   the description content's description
     * @param category      the category content's category
     * @param subcategory   the subcategory content's subcategory
     * @param genres        the genres content's genres
     * @param provider      the provider program's provider
     * @param transaction   the transaction program's transaction type
     * @param contentType   the content type content type
     * @param language      the language content's language
     */
    public JKContextContent(String id, String title, String serieTitle, Integer episodeNumber, Integer seasonNumber, String description, JKContextCategory category, JKContextSubcategory subcategory, List<JKContextGenre> genres, String provider, JKTransactionType transaction, JKContentType contentType, String language) {
        this.id = id;
        this.title = title;
        this.serieTitle = serieTitle;
        this.episodeNumber = episodeNumber;
        this.seasonNumber = seasonNumber;
        this.description = description;
        this.category = category;
        this.subcategory = subcategory;
        this.genres = genres;
        this.provider = provider;
        this.transaction = transaction;
        this.contentType = contentType;
        this.language = language;
    }

    /**
     * Shorter form for content without series data. serieTitle, episodeNumber and seasonNumber are
     * left null, and their getters return null for objects built this way.
     */
    public JKContextContent(String id, String title, String description, JKContextCategory category, JKContextSubcategory subcategory, List<JKContextGenre> genres, String provider, JKTransactionType transaction, JKContentType contentType, String language) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.category = category;
        this.subcategory = subcategory;
        this.genres = genres;
        this.provider = provider;
        this.transaction = transaction;
        this.contentType = contentType;
        this.language = language;
    }

    /**
     * Gets id.
     *
     * @return the id id
     */
    public String getId() {
        return id;
    }

    /**
     * Gets title.
     *
     * @return the title title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets serie title.
     *
     * @return the serie title serie title
     */
    public String getSerieTitle() {
        return serieTitle;
    }

    /**
     * Gets episode number.
     *
     * @return the episode number episode number
     */
    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    /**
     * Gets season number.
     *
     * @return the season number season number
     */
    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    /**
     * Gets description.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets category.
     *
     * @return the category category
     */
    public JKContextCategory getCategory() {
        return category;
    }

    /**
     * Gets subcategory.
     *
     * @return the subcategory subcategory
     */
    public JKContextSubcategory getSubcategory() {
        return subcategory;
    }

    /**
     * Gets genres.
     *
     * @return the genres genres
     */
    public List<JKContextGenre> getGenres() {
        return genres;
    }

    /**
     * Gets provider.
     *
     * @return the provider provider
     */
    public String getProvider() {
        return provider;
    }

    /**
     * Gets transaction.
     *
     * @return the transaction transaction type
     */
    public JKTransactionType getTransaction() {
        return transaction;
    }

    /**
     * Gets content type.
     *
     * @return the content type content type
     */
    public JKContentType getContentType() {
        return contentType;
    }

    /**
     * Gets language.
     *
     * @return the language language
     */
    public String getLanguage() {
        return language;
    }

}
