/*
 * Keeps a short history of search queries in a private SharedPreferences file named
 * "search_recents". Each query is stored under its slot index as a string key, and an "end"
 * counter marks the next free slot. addRecentQuery appends to the newest slot or overwrites it.
 * getRecentSearches reads the slots back newest first, skipping empties and duplicates, and
 * rewrites the file compactly once it holds seven or more distinct queries. clearRecentSearches
 * removes every slot and the counter together.
 */
package com.brinelio.sovi.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brinelio.sovi.model.content.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentSearchHelper {

    private static final int MAX_ITEMS = 7;

    private final Context context;

    public RecentSearchHelper(Context context) {
        this.context = context;
    }

    public void addRecentQuery(String query) {
        SharedPreferences preferences = context.getSharedPreferences("search_recents", Context.MODE_PRIVATE);

        int end = preferences.getInt("end", 0);

        // When the new query starts with the newest stored one, that slot is overwritten instead
        // of a new one being taken. Typing "ca" and then "cat" therefore leaves a single entry,
        // and an identical repeat lands here too.
        if (end > 0) {
            String last = preferences.getString(String.valueOf(end - 1), "");
            if (query.startsWith(last)) {
                preferences.edit()
                        .putString(String.valueOf(end - 1), query)
                        .apply();
                return;
            }
        }

        // Slot indices only grow here: with end = 3 the query is written under key "3" and end
        // becomes 4. Compaction happens only when the history is read.
        preferences.edit()
                .putString(String.valueOf(end), query)
                .putInt("end", end + 1)
                .apply();
    }

    /**
     * The loader returns oldest to newest, so reversing it yields newest first.
     */
    public List<String> getRecentSearches() {
        List<Suggestion> suggestions = loadAndPruneSuggestions();
        Collections.reverse(suggestions);

        List<String> queries = new ArrayList<>(suggestions.size());
        for (Suggestion s : suggestions) {
            queries.add(s.getValue());
        }
        return queries;
    }

    private List<Suggestion> loadAndPruneSuggestions() {
        SharedPreferences preferences = context.getSharedPreferences("search_recents", Context.MODE_PRIVATE);

        int end = preferences.getInt("end", 0);

        List<Suggestion> suggestions = new ArrayList<>(16);
        List<String> visitedQueries = new ArrayList<>(16);

        String previous = null;

        // Walks from the newest slot down, so the newest copy of a query is kept and older copies
        // are dropped through visitedQueries.
        for (int i = end - 1; i >= 0; i--) {
            String query = preferences.getString(String.valueOf(i), null);
            // Skip blanks, repeats and duplicates
            if (TextUtils.isEmpty(query)) continue;
            if (query.equals(previous)) continue;
            if (visitedQueries.contains(query)) continue;

            Suggestion suggestion = new Suggestion();
            suggestion.setValue(query);

            suggestions.add(suggestion);
            visitedQueries.add(query);

            previous = query;
        }

        // Repair storage if we're storing too much
        Collections.reverse(suggestions);
        // With seven or more distinct queries, the file is rebuilt with only the newest seven at
        // slots 0 to 6 and end = 7. For example, nine distinct queries keep entries 2 to 8 of the
        // oldest-first list.
        if (suggestions.size() >= MAX_ITEMS) {
            // An editor's clear is applied before its puts when committed, so the rewritten slots
            // survive the wipe.
            SharedPreferences.Editor editor = preferences.edit().clear();

            suggestions = suggestions.subList(suggestions.size() - MAX_ITEMS, suggestions.size());
            for (int i = 0; i < suggestions.size(); i++) {
                Suggestion item = suggestions.get(i);
                editor.putString(String.valueOf(i), item.getValue());
            }

            editor.putInt("end", suggestions.size()).apply();
        }

        return suggestions;
    }

    /**
     * The "end" counter is removed as well, so the next query starts again at slot 0.
     */
    public void clearRecentSearches() {
        SharedPreferences preferences = context.getSharedPreferences("search_recents", Context.MODE_PRIVATE);

        preferences.edit()
                .clear()
                .apply();
    }

}
