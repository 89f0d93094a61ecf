/*
 * Holds the display attributes of a page, read once from a string map and passed between
 * components as a Parcelable. The map constructor looks up each field by a fixed key and converts
 * the duration, while writeToParcel and the private Parcel constructor move the nine strings in
 * one matching order.
 */
package tv.accedo.via.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import tv.accedo.via.util.DateTimeHelper;

public class PageAttributes implements Parcelable{
    private static final String ITEM_META_ACTORS = "actors";
    private static final String ITEM_META_DIRECTORS = "directors";
    private static final String ITEM_META_DURATION = "video-duration";
    private static final String ATTR_IMAGE = "image";
    private static final String ATTR_TITLE = "title";
    private static final String ITEM_META_GENRE = "genre";
    private static final String ATTR_DESCRIPTION = "description";
    private static final String ITEM_META_PARENTAL_RATING = "parentalRating";
    private static final String ITEM_DESCRIPTION_RELEASE_DATE = "releaseDate";
    private final String actors;
    private final String directors;
    private final String duration;
    private final String imageUrl;
    private final String genre;
    private final String title;
    private final String description;
    private final String releaseDate;
    private final String parentalRating;

    /**
     * The map must not be null; an absent key leaves its field null, and no other value is checked
     * or trimmed.
     */
    public PageAttributes(Map<String, String> attributes){
        title = attributes.get(ATTR_TITLE);
        imageUrl = attributes.get(ATTR_IMAGE);
        description = attributes.get(ATTR_DESCRIPTION);
        releaseDate = attributes.get(ITEM_DESCRIPTION_RELEASE_DATE);
        actors = attributes.get(ITEM_META_ACTORS);
        directors = attributes.get(ITEM_META_DIRECTORS);
        // Only the duration is transformed, through DateTimeHelper.parseTime, so the stored value
        // is that method's output rather than the raw attribute.
        duration = DateTimeHelper.parseTime(attributes.get(ITEM_META_DURATION));
        genre = attributes.get(ITEM_META_GENRE);
        parentalRating = attributes.get(ITEM_META_PARENTAL_RATING);
    }

    /**
     * Android rebuilds instances from a Parcel through CREATOR, which delegates to the private
     * Parcel constructor.
     */
    public static final Creator<PageAttributes> CREATOR = new Creator<PageAttributes>() {
        @Override
        public PageAttributes createFromParcel(Parcel in) {
            return new PageAttributes(in);
        }

        @Override
        public PageAttributes[] newArray(int size) {

            return new PageAttributes[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only strings are written and no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the reads in the Parcel constructor: title, image,
        // description, release date, actors, directors, duration, genre, rating. Reordering one
        // side alone would load each value into the wrong field.
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeString(releaseDate);
        dest.writeString(actors);
        dest.writeString(directors);
        dest.writeString(duration);
        dest.writeString(genre);
        dest.writeString(parentalRating);
    }

    private PageAttributes(Parcel in) {
        title = in.readString();
        imageUrl = in.readString();
        description = in.readString();
        releaseDate = in.readString();
        actors = in.readString();
        directors = in.readString();
        // The duration is read back already converted, so parseTime is not applied a second time.
        duration = in.readString();
        genre = in.readString();
        parentalRating = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getActors() {
        return actors;
    }

    public String getDirectors() {
        return directors;
    }

    public String getDuration() {
        return duration;
    }

    public String getGenre() {
        return genre;
    }

    public String getParentalRating() {
        return parentalRating;
    }
}
