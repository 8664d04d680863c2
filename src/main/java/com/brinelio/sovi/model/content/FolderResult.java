/*
 * Collects the folders, songs and playlists of one folder listing on top of the inherited error
 * result. Each add method appends in call order, and the getters return the live lists, not
 * copies.
 */
package com.brinelio.sovi.model.content;

import java.util.ArrayList;
import java.util.List;

public class FolderResult extends AbstractErrorResult {
    private final List<Item> folders = new ArrayList<Item>(16);

    private final List<Song> songs = new ArrayList<Song>(16);

    private final List<Playlist> playLists = new ArrayList<Playlist>(16);

    public void addFolder(Item folder) {
        folders.add(folder);
    }

    public void addSong(Song song) {
        songs.add(song);
    }

    public void addPlaylist(Playlist playlist) {
        playLists.add(playlist);
    }

    public List<Item> getFolders() {
        return folders;
    }

    public List<Playlist> getPlayLists() {
        return playLists;
    }

    public List<Song> getSongs() {
        return songs;
    }
}
