/*
 * Stores app settings in one Preferences DataStore file named "settings", reached through the
 * Application passed to init, which must run before any other member. Readers return Flows that
 * turn stored strings into values, with a default when a key is absent. Writers edit the store,
 * either suspending or blocking the caller through runBlocking. Lists are kept as comma-joined
 * strings, and migrateCustomOrder moves Gson JSON orders to that comma-joined form.
 */
package com.brinelio.sovi.helper

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.brinelio.sovi.model.component.CustomOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * The delegate creates the DataStore once and returns that same instance on every access, so all
 * helpers below share one store.
 */
private val Context.settingsDataStore by preferencesDataStore("settings")

private fun Context.getDataStore() = settingsDataStore

object AppSettingsProvider {
    private const val MAX_RECENT_ITEMS = 10
    /**
     * Reading this before init has assigned it throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    private val closedTeasers = stringKey("closed_teasers")
    private val recentSearches = stringKey("recent_searches")
    private val sampleRateDisplay = stringKey("sample-rate-display-preference")
    private val uiContext = stringKey("ui-context")
    private val lastDeviceLogTimestamp = stringKey("last-device-log-timestamp")
    private val userInterfaceModeKey = stringKey("user-interface-mode")

    /** Which UI the app shows: the drawer UI (BLUOS3) or the tabbed, player-described one (BLUOS4). */
    enum class UserInterfaceMode { BLUOS3, BLUOS4 }

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    fun closedTeasers() = application.getDataStore()
        .data.map { it[closedTeasers]?.split(",") ?: emptyList() }

    /**
     * Appends without checking for duplicates, so closing the same id twice stores it twice; an id
     * containing a comma is split into pieces when closedTeasers reads it back.
     */
    suspend fun closeTeaser(id: String) {
        application.getDataStore().edit {
            var ids = it[closedTeasers] ?: ""
            ids = if (ids.isBlank()) {
                id
            } else {
                "$ids,$id"
            }
            it[closedTeasers] = ids
        }
    }

    /**
     * Entries are appended oldest-first, so reversing gives newest-first: stored "a,b,c" emits [c,
     * b, a].
     */
    fun recentSearches() = application.getDataStore()
        .data.map { it[recentSearches]?.split(",")?.reversed() ?: emptyList() }

    suspend fun writeRecentSearch(searchParam: String) {
        application.getDataStore().edit {
            var s = it[recentSearches] ?: ""

            // Nothing is written when searchParam is already one of the stored entries, so
            // a repeated search keeps its old position.
            if (!s.split(",").contains(searchParam)) {
                val searches = it[recentSearches]?.split(",") ?: emptyList()
                // Keeps at most MAX_RECENT_ITEMS entries: with s1..s10 stored, writing x drops s1
                // and stores s2..s10,x.
                val updatedIds = if (searches.size < MAX_RECENT_ITEMS) {
                    if (s.isBlank()) {
                        searchParam
                    } else {
                        "$s,$searchParam"
                    }
                } else {
                    // drop the oldest entry before appending the new one
                    val updatedList = searches.toMutableList().drop(1)
                    "${updatedList.joinToString(",")},$searchParam"
                }
                it[recentSearches] = updatedIds
            }
        }
    }

    suspend fun clearRecentSearches() {
        application.getDataStore().edit {
            it.remove(recentSearches)
        }
    }

    @Deprecated("sino v4.0.0")
    private fun customizedOrderings(screenId: String): Flow<CustomOrder> =
        application.getDataStore().data.map { preferences ->
            preferences[stringKey("custom-order-$screenId")]?.let { value ->
                Gson().fromJson(value, CustomOrder::class.java)
            } ?: CustomOrder(emptyList())
        }

    private suspend fun clearOldCustomOrder(screenId: String) {
        application.getDataStore().edit {
            it.remove(stringKey("custom-order-$screenId"))
        }
    }

    /**
     * Reads only the first emitted value. An empty legacy order returns without writing anything;
     * otherwise the JSON key is removed before the row ids are written under the new key.
     */
    suspend fun migrateCustomOrder(screenId: String) {
        customizedOrderings(screenId).first().run {
            if (listOfRows.isEmpty()) return
            clearOldCustomOrder(screenId)
            val rowIds = listOfRows.map { it.rowId }
            writeCustomizedOrderIds(screenId, rowIds)
        }
    }

    /**
     * Emits an empty list when nothing has been stored for this screen, including before
     * migrateCustomOrder has run for it.
     */
    fun customizedOrderIds(screenId: String) =
        application.getDataStore().data.map { preferences ->
            preferences[stringKey("custom-order-ids-$screenId")]?.split(",") ?: emptyList()
        }

    fun getLastDeviceLogTimestamp() =
        application.getDataStore().data.map { preferences ->
            preferences[lastDeviceLogTimestamp]?.toLong() ?: 0L
        }

    fun getSampleRateDisplayPreference() =
        application.getDataStore().data.map { preferences ->
            preferences[sampleRateDisplay] ?: ""
        }

    @Deprecated("sino v4.0.0")
    fun screenUri(rootUri: String) =
        application.getDataStore().data.map { preferences ->
            preferences[stringKey("screen-uri-for-root-$rootUri")] ?: rootUri
        }

    fun uiContext() = application.getDataStore().data.map { preferences ->
        preferences[uiContext] ?: ""
    }

    /**
     * Returns true in every case that does not throw; the result never reports a failure.
     */
    suspend fun writeCustomizedOrderIds(screenId: String, rowIds: List<String>): Boolean {
        application.getDataStore().edit {
            it[stringKey("custom-order-ids-$screenId")] = rowIds.joinToString(",")
        }
        return true
    }

    @Deprecated("sino v4.0.0")
    suspend fun setScreenUri(rootUri: String, overriddenUri: String): Boolean {
        application.getDataStore().edit {
            it[stringKey("screen-uri-for-root-$rootUri")] = overriddenUri
        }
        return true
    }

    fun setUiContext(context: String) {
        // Blocks the calling thread until the edit is committed.
        runBlocking {
            application.getDataStore().edit {
                it[uiContext] = context
            }
        }
    }

    suspend fun setSampleRateDisplayPreference(showStreamFormat: Boolean) {
        application.getDataStore().edit {
            // Stored as "true" or "false", while getSampleRateDisplayPreference emits that raw
            // string, or "" when unset.
            it[sampleRateDisplay] = showStreamFormat.toString()
        }
    }

    fun setLastDeviceLogTimestamp(timestamp: Long) {
        runBlocking {
            application.getDataStore().edit {
                it[lastDeviceLogTimestamp] = timestamp.toString()
            }
        }
    }

    fun userInterfaceMode() = application.getDataStore().data.map { preferences ->
        preferences[userInterfaceModeKey]?.let { UserInterfaceMode.valueOf(it) } ?: UserInterfaceMode.BLUOS4
    }

    suspend fun setUserInterfaceMode(mode: UserInterfaceMode) {
        application.getDataStore().edit {
            it[userInterfaceModeKey] = mode.name
        }
    }
}
