// Stand-in for stringKey of early androidx.datastore:datastore-preferences-core (1.0.0-alpha, not served): the served 1.0.0 names it stringPreferencesKey.
package androidx.datastore.preferences.core

fun stringKey(name: String): Preferences.Key<String> = stringPreferencesKey(name)
