/*
 * Builds browse data in two ways. It pairs result streams with their context-menu entries, and it
 * picks the BrowseOptions that list an album's or playlist's songs. Song options come from the
 * first context-menu entry that is a browse request with a SONG result, looked up for the item's
 * service with a preferred context. When no such entry exists, the album path first retries with
 * the default context mask. Both paths then fall back to a hand-built "/Songs" query.
 */
package com.brinelio.sovi.helper;

import android.text.TextUtils;

import com.brinelio.sovi.browse.BrowseOptions;
import com.brinelio.sovi.browse.BrowseResult;
import com.brinelio.sovi.browse.ItemsResultWithContextMenus;
import com.brinelio.sovi.browse.ResultWithContextMenus;
import com.brinelio.sovi.browse.menu.Menu;
import com.brinelio.sovi.browse.menu.MenuContext;
import com.brinelio.sovi.browse.menu.MenuEntry;
import com.brinelio.sovi.model.content.Album;
import com.brinelio.sovi.model.content.ContextSourceItem;
import com.brinelio.sovi.model.content.ItemsResult;
import com.brinelio.sovi.model.content.Playlist;
import com.brinelio.sovi.model.content.ResultListWithError;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Helper methods for constructing media application browse data structures.
 */
public class BrowseHelper {

    private BrowseHelper() {
        // Static-only helpers
    }

    public static <T> Observable<ResultWithContextMenus<T>> resultListWithContextMenus(
        Observable<ResultListWithError<T>> resultList,
        Observable<MenuEntry> menuList) {
        // Menu errors are swallowed, and the entries are gathered into one list that is emitted
        // only when the menu stream completes. combineLatest then pairs that list with each
        // result. No result passes until the menus are done, and a menu stream that never
        // completes holds back every result.
        return Observable.combineLatest(logAndReturnEmpty(menuList).toList().toObservable(),
            resultList, (menus, result) -> {
                return new ResultWithContextMenus<>(result, menus);
            });
    }

    public static Observable<ItemsResultWithContextMenus> itemsResultWithContextMenus(
        Observable<ItemsResult> resultList, Observable<MenuEntry> menuList) {
        return Observable.combineLatest(logAndReturnEmpty(menuList).toList().toObservable(),
            resultList, (menus, result) -> {
                return new ItemsResultWithContextMenus(result, menus);
            });
    }

    /**
     * The doOnError callback does nothing, so a failing stream simply completes empty.
     */
    private static <T> Observable<T> logAndReturnEmpty(Observable<T> observable) {
        return observable
            .doOnError(throwable -> { })
            .onErrorResumeWith(Observable.empty());
    }

    private static MenuEntry getSongMenuEntry(String service, List<MenuContext> contextList,
        MenuContext preferred) {
        // Blocks the calling thread until a matching entry arrives or the menu stream ends. Errors
        // and no match both yield MenuEntry.NONE.
        return Menu.contextMenuEntries(service, contextList, preferred)
            .onErrorResumeWith(Observable.empty())
            .filter(menuEntry -> menuEntry.isBrowseRequest()
                && menuEntry.getRequestResultType() == BrowseResult.SONG)
            .take(1).blockingFirst(MenuEntry.NONE);
    }

    public static BrowseOptions createSongBrowseOptions(Album item, int contextMask) {
        MenuContext preferred = MenuContext.ALBUM;
        int contextMaskWithoutPreferred = preferred.clear(contextMask);
        List<MenuContext> contextList = MenuContext.fromMask(contextMaskWithoutPreferred);
        MenuEntry songMenuEntry = getSongMenuEntry(item.getService(), contextList, preferred);
        if (songMenuEntry == MenuEntry.NONE) {
            MenuContext defaultContext = MenuContext.DEFAULT;
            // Before falling back to the query, the lookup is repeated with the default context
            // mask, unless the mask is already that value.
            if (contextMaskWithoutPreferred != defaultContext.getContextMask()) {
                return createSongBrowseOptions(item, defaultContext.getContextMask());
            }

            return createSongBrowseOptions(item);
        }

        return BrowseOptions.fromRequest(songMenuEntry.getRequestElement(), item);
    }

    private static BrowseOptions createSongBrowseOptions(Album item) {
        // fallback to /Songs?albumid= query

        BrowseOptions.Builder builder = new BrowseOptions.Builder("/Songs").service(
            item.getService());

        // The album ID is added only when known. Artist and name are always sent, so an album
        // without an ID is matched by artist and name.
        if (item.getAlbumId() != null) {
            builder.parameter("albumid", item.getAlbumId());
        }
        builder.parameter("artist", item.getArtist());
        builder.parameter("album", item.getName());

        builder.resultType(BrowseResult.SONG);

        return builder.build();
    }

    public static BrowseOptions createSongBrowseOptions(ContextSourceItem item, int contextMenus) {
        if (item instanceof Album) {
            return createSongBrowseOptions((Album) item, contextMenus);
        } else {
            // Any item that is not an Album is cast to Playlist. Callers must pass one of the two,
            // or the cast throws ClassCastException.
            return createSongBrowseOptions((Playlist) item, contextMenus);
        }
    }

    public static BrowseOptions createSongBrowseOptions(Playlist item, int contextMask) {
        MenuContext preferred = MenuContext.PLAYLIST;
        int contextMaskWithoutPreferred = preferred.clear(contextMask);
        List<MenuContext> contextList = MenuContext.fromMask(contextMaskWithoutPreferred);
        MenuEntry songMenuEntry = getSongMenuEntry(item.getService(), contextList, preferred);
        // Unlike the album path, there is no retry with the default context; it goes straight to
        // the query.
        if (songMenuEntry == MenuEntry.NONE) {
            return createSongBrowseOptions(item);
        }

        return BrowseOptions.fromRequest(songMenuEntry.getRequestElement(), item);
    }

    private static BrowseOptions createSongBrowseOptions(Playlist item) {
        BrowseOptions.Builder builder = new BrowseOptions.Builder("/Songs").service(
            item.getService());

        // The ID wins over the name. A null or empty ID falls back to matching by playlist name.
        if (!TextUtils.isEmpty(item.getId())) {
            builder.parameter("playlistid", item.getId());
        } else {
            builder.parameter("playlist", item.getName());
        }

        builder.resultType(BrowseResult.SONG);

        return builder.build();
    }
}
