package com.jalsadex.umsremote.data;

import java.io.Serializable;
import java.util.List;

/**
 * The rooms the server relates to a user (user/rel and user/room). rooms stays null when the
 * JSON has no "rooms" key.
 */
public class RoomRelData implements Serializable {

    private List<RoomData> rooms;

    public List<RoomData> getRooms() {
        return rooms;
    }
}
