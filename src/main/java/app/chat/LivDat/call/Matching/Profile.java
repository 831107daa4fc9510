/*
 * Holds one user's profile entry as plain strings, with every field normalised so that a null
 * input becomes an empty string. The constructor and the only setter both pass their values
 * through the same null-to-empty helper, so none of the getters can return null.
 */
package app.chat.LivDat.call.Matching;

public class Profile {

    private String friend_id;
    private String name;
    private String image;
    private String gender;
    private String is_online;
    private String follow;
    private String chat_visible;
    private String location;
    private String kiss_amnt;

    /**
     * Each of the nine arguments may be null; each is stored as an empty string in that case and
     * kept as given otherwise.
     */
    public Profile(String friend_id, String name, String image, String gender, String is_online,
                   String follow, String chat_visible, String location, String kiss_amnt) {
        this.friend_id = orEmpty(friend_id);
        this.name = orEmpty(name);
        this.image = orEmpty(image);
        this.gender = orEmpty(gender);
        this.is_online = orEmpty(is_online);
        this.follow = orEmpty(follow);
        this.chat_visible = orEmpty(chat_visible);
        this.location = orEmpty(location);
        this.kiss_amnt = orEmpty(kiss_amnt);
    }

    /**
     * Maps null to the empty string and returns any other value unchanged, blank text included.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return image;
    }

    public String getGender() {
        return gender;
    }

    public String getis_online() {
        return is_online;
    }

    public String getfollow() {
        return follow;
    }

    /**
     * Follow state is the only field that can change after construction, and it gets the same null
     * handling as the constructor.
     */
    public void setfollow(String follow) {
        this.follow = orEmpty(follow);
    }

    public String getchat_visible() {
        return chat_visible;
    }

    public String getLocation() {
        return location;
    }

    public String getKiss_amnt() {
        return kiss_amnt;
    }
}
