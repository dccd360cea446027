/*
 * Converts PlayerProfile objects to and from JSON text through one JsonSerializer per instance;
 * single profiles pass their class explicitly, while serializeProfiles passes the set alone.
 */
package com.bralerix.game.data;

import com.bralerix.util.JsonSerializer;

import java.util.Set;

public class ProfileSerializer {
    JsonSerializer json;

    public ProfileSerializer() {
        json = new JsonSerializer();
    }

    public PlayerProfile loadProfile(String string) {
        return json.fromJson(string, PlayerProfile.class);
    }

    public String serializeProfile(PlayerProfile profile) {
        return json.toJson(profile, PlayerProfile.class);
    }

    public String serializeProfiles(Set<PlayerProfile> profiles) {
        return json.toJson(profiles);
    }
}
