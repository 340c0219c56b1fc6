/*
 * Bundles the two lists the home page is built from, rooms and saved remote collections; both stay
 * null until set, and toString prints each element through its own toString.
 */
package com.jalsadex.umsremote.data;

import java.io.Serializable;
import java.util.List;

public class HomePageData implements Serializable {

    private List<RoomData> rooms;
    private List<IrRemoteCollection> collections;

    public List<RoomData> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomData> rooms) {
        this.rooms = rooms;
    }

    public List<IrRemoteCollection> getCollections() {
        return collections;
    }

    public void setCollections(List<IrRemoteCollection> collections) {
        this.collections = collections;
    }

    @Override
    public String toString() {
        return "HomePageData{" +
                "rooms=" + rooms +
                ", collections=" + collections +
                '}';
    }
}
