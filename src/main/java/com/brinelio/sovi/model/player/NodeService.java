/*
 * Parses a player's services XML into NodeService objects and looks services up, by name or by
 * type, among those held by the currently selected master player. parseServices reads each service
 * element and skips those outside the supported schema range or with an unknown type. It converts
 * each kept service to an Element tree and rewrites its menu tree so that each menu node carries
 * an explicit filters child inherited from its nearest ancestor. The static lookups read
 * PlayerManager's selected master on every call; the Observable variants fall back to the first
 * emission of PlayerManager's services stream when no services are loaded yet.
 */
package com.brinelio.sovi.model.player;

import android.net.Uri;
import android.text.TextUtils;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.communication.PlayerManager;
import com.brinelio.sovi.helper.ElementUtils;
import com.brinelio.sovi.helper.ResourceProvider;
import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.model.content.PlayerInfo;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Represents a service from BluOS browse structure.
 */
public class NodeService {

    /**
     * Highest schema version the app understands; parseServices skips services whose
     * minimumSchemaVersion is above it or whose maximumSchemaVersion is below it.
     */
    public static final int SCHEMA_VERSION = 34;

    public static final int FOLLOW_ME_SCHEMA_VERSION = 15;

    public static final int GENRE_GROUP_SCHEMA_VERSION = 20;

    private static final String ATTR_REMOVABLE = "removable";
    private static final String ATTR_HAS_STABLE_BROWSE = "hasStableBrowse";
    private static final String ATTR_DISPLAYNAME = "displayname";
    private static final String CDROM = "cdrom";

    /**
     * Its name is the fallback used by isLocalService and getSmallIconUrl when matching the
     * library service.
     */
    public static final NodeService LOCAL_MUSIC = new NodeService("LocalMusic", "Library", Type.LOCAL_MUSIC);
    public static final NodeService TUNE_IN = new NodeService("TuneIn", "TuneIn", Type.RADIO_SERVICE);
    public static final NodeService UNKNOWN_SERVICE;

    static {
        // Gets an empty name and a bare service element so that getXmlElement on this placeholder
        // returns a tree instead of null.
        UNKNOWN_SERVICE = new NodeService("", "", Type.CLOUD_SERVICE);
        UNKNOWN_SERVICE.setXmlElement(new Element("service"));
    }

    public enum Type {
        LOCAL_MUSIC,
        CLOUD_SERVICE,
        RADIO_SERVICE,
        AUDIO_INPUT,
        WEBKIT_VIEW,
        ALARMS
    }

    private Type type;
    private String name;
    private String displayName;
    private String mUrl;
    private Element mXmlElement;
    private boolean mRemovable;
    private boolean mHasStableBrowse;
    private String mIconUrl;
    /**
     * Drawable id derived from the icon URL; 0 when none is found.
     */
    private int mIconResource;
    private String backgroundImage;

    /**
     * parseServices fills schemaVersion, configureUrl and services; hash is not set there.
     */
    public static class ServicesResult {

        public int schemaVersion = 1;

        public int hash;

        public String configureUrl;

        public List<NodeService> services = new ArrayList<>();

    }

    /**
     * Used by parseServices, which fills every field through the setters.
     */
    private NodeService() {

    }

    private NodeService(final String name, final String displayName, final Type type) {
        this.name = name;
        this.displayName = displayName;
        this.type = type;
    }

    /**
     * Converts a String representation of the service type (from the XML services structure) to a Type enum value
     * used in the application.
     */
    public static Type typeFromString(final String string) {
        // Returns null for any unrecognised or null string, and parseServices drops services whose
        // type maps to null.
        Type type;
        if ("LocalMusic".equals(string)) {
            type = Type.LOCAL_MUSIC;
        } else if ("RadioService".equals(string)) {
            type = Type.RADIO_SERVICE;
        } else if ("CloudService".equals(string)) {
            type = Type.CLOUD_SERVICE;
        } else if ("AudioInputs".equals(string)) {
            type = Type.AUDIO_INPUT;
        } else if ("WebView".equals(string)) {
            type = Type.WEBKIT_VIEW;
        } else if ("Alarms".equals(string)) {
            type = Type.ALARMS;
        } else {
            type = null;
        }
        return type;
    }

    /**
     * Uses the loaded service's type when the name is found; otherwise, for example with no master
     * selected, it falls back to comparing the name with LOCAL_MUSIC's name.
     */
    public static boolean isLocalService(final String serviceName) {
        final NodeService foundNodeService = getService(serviceName);
        if (foundNodeService != null) {
            return foundNodeService.type == Type.LOCAL_MUSIC;
        } else {
            return LOCAL_MUSIC.getName().equals(serviceName);
        }
    }

    private static boolean isSchemaUnderstood(final int minimumSchemaVersion) {
        return SCHEMA_VERSION >= minimumSchemaVersion;
    }

    /**
     * Parser configuration and SAX errors are wrapped in IOException, so callers handle a single
     * checked exception type.
     */
    public static ServicesResult parseServices(final InputStream in) throws IOException {
        try {
            final ServicesResult result = new ServicesResult();

            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // the platform parser does not support these features
            }
            final DocumentBuilder builder = factory.newDocumentBuilder();

            final Document doc = builder.parse(in);

            // Merges adjacent text nodes before attributes and descendants are read.
            doc.getDocumentElement().normalize();

            // A missing or non-numeric schemaVersion becomes 1 via getIntValue.
            result.schemaVersion = Element.getIntValue(doc.getDocumentElement(), "schemaVersion");
            result.configureUrl = doc.getDocumentElement().getAttribute("url");

            // getElementsByTagName returns matching elements at any depth in document order, not
            // only direct children of the root.
            final NodeList serviceList = doc.getElementsByTagName("service");
            for (int i = 0; i < serviceList.getLength(); i++) {
                org.w3c.dom.Element serviceElement = (org.w3c.dom.Element) serviceList.item(i);

                // A missing minimum reads as 1 and is accepted; a minimum of 40 would exceed 34
                // and skip the service.
                if (isSchemaUnderstood(Element.getIntValue(serviceElement, "minimumSchemaVersion"))) {
                    // Example: maximumSchemaVersion 30 is below 34, so the service is skipped.
                    if (isNewerSchemaVersion(serviceElement)) {
                        continue;
                    }
                    NodeService nodeService = new NodeService();
                    final String serviceName = serviceElement.getAttribute("name");
                    final Type serviceType = NodeService.typeFromString(serviceElement.getAttribute("type"));

                    if (serviceType != null) {
                        // The same range filter is applied to nested elements, so menu entries
                        // marked for other schema versions are removed before filters are
                        // processed.
                        Element xmlDescription = Element.convertXmlDescription(serviceElement, 34);
                        xmlDescription = NodeService.processInheritedFilters(xmlDescription);
                        nodeService.setXmlElement(xmlDescription);
                        nodeService.setName(serviceName);
                        nodeService.setDisplayName(serviceElement.getAttribute(ATTR_DISPLAYNAME));
                        nodeService.setIconUrl(serviceElement.getAttribute("icon"));
                        nodeService.setBackgroundImage(serviceElement.getAttribute("backgroundImage"));
                        // Depends on setIconUrl having run on the previous line, because it reads
                        // mIconUrl.
                        nodeService.setServiceIconResource(NodeService.getIconResourceForIconUrl(nodeService.mIconUrl));
                        nodeService.setType(serviceType);
                        // Removable compares against "yes" while stable browse compares against
                        // "true"; any other value, including an absent attribute, gives false.
                        nodeService.setRemovable("yes".equals(serviceElement.getAttribute(ATTR_REMOVABLE)));
                        nodeService.setHasStableBrowse("true".equals(serviceElement.getAttribute(ATTR_HAS_STABLE_BROWSE)));
                        nodeService.setUrl(serviceElement.getAttribute("url"));
                        result.services.add(nodeService);
                    }
                }
            }
            return result;
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        }
    }

    /**
     * One shared empty filters element, attached to every menu node that inherits no filters and
     * returned when a nofilter child is found.
     */
    private static final Element NO_FILTERS = new Element("filters");

    /**
     * Finds the first menu element through ElementUtils and modifies the tree in place; the same
     * instance is returned whether or not a menu exists.
     */
    static Element processInheritedFilters(Element services) {
        final Element menu = ElementUtils.findFirstElement(services, "menu");
        if (menu == null) {
            return services;
        }
        propagateFilters(menu, NO_FILTERS);
        return services;
    }

    /**
     * Only menu, menuGroup, menuEntry, genreGroup and inlineEntry nodes receive a filters child. A
     * node with its own filter children gets those children and passes them down; otherwise it
     * gets the inherited element. Example: a menu with a filter passes its filters element to a
     * child menuGroup that has none, while a menuEntry containing nofilter gets NO_FILTERS.
     */
    private static void propagateFilters(Element element, Element currentFilters) {
        if (!("menu".equals(element.type) || "menuGroup".equals(element.type) ||
                "menuEntry".equals(element.type) || "genreGroup".equals(element.type) ||
                "inlineEntry".equals(element.type))) {
            return;
        }
        Element filters = collectFilters(element);
        if (filters == null) {
            element.addChild(currentFilters);
        } else {
            element.addChild(filters);
            currentFilters = filters;
        }
        // A menuEntry gets its filters but its children are not visited.
        if ("menuEntry".equals(element.type)) {
            return;
        }
        // The filters child appended above is also visited, but its type is not in the accepted
        // set, so the call returns at once.
        for (Element child : element.getChildren()) {
            propagateFilters(child, currentFilters);
        }
    }

    /**
     * Returns null when the parent has neither filter nor nofilter children, which tells the
     * caller to use the inherited filters.
     */
    private static Element collectFilters(Element parent) {
        Element filters = null;
        for (Iterator<Element> iterator = parent.getChildren().iterator(); iterator.hasNext(); ) {
            Element child = iterator.next();
            if ("filter".equals(child.type)) {
                if (filters == null) {
                    filters = new Element("filters");
                }
                filters.addChild(child);
                // Moves each filter child out of the parent into the new filters element, so a
                // filter appears only once in the rewritten tree.
                iterator.remove();
            } else if ("nofilter".equals(child.type)) {
                // A nofilter child replaces any filters collected so far with NO_FILTERS and ends
                // the scan.
                filters = NO_FILTERS;
                break;
            }
        }
        return filters;
    }

    /**
     * Determines if the service element declares a maximum schema version lower than the application's schema
     * version, in which case the service is skipped.
     */
    private static boolean isNewerSchemaVersion(org.w3c.dom.Element element) {
        // DOM getAttribute returns an empty string for an absent attribute, so the empty check
        // covers a missing maximum, and non-numeric values also keep the service.
        final String maximumSchemaVersion = element.getAttribute("maximumSchemaVersion");
        if (maximumSchemaVersion == null || "".equals(maximumSchemaVersion)) {
            return false;
        }
        try {
            return Integer.parseInt(maximumSchemaVersion) < SCHEMA_VERSION;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    /**
     * Finds the NodeService for a given service name in the selected player.
     *
     * @param name the service name
     * @return the NodeService or null if the service was not found or null if there is no master player selected
     */
    public static NodeService getService(final String name) {
        // Returns null when the name is null, no master is selected, or the master has no services
        // loaded.
        PlayerInfo master = PlayerManager.getInstance().getSelectedMaster();
        if (name == null || master == null || master.getServices() == null) {
            return null;
        }
        return getService(name, master.getServices());
    }

    /**
     * Returns the first service in list order whose name matches exactly, case-sensitive, skipping
     * null entries.
     */
    private static NodeService getService(String name, ServicesResult servicesResult) {
        if (name == null) {
            return null;
        }
        for (NodeService service : servicesResult.services) {
            if (service == null) {
                continue;
            }
            if (name.equals(service.name)) {
                return service;
            }
        }
        return null;
    }

    private static ServicesResult getServicesResult() {
        PlayerInfo master = PlayerManager.getInstance().getSelectedMaster();
        if (master == null) {
            return null;
        }
        return master.getServices();
    }

    /**
     * defer reads the selected master at subscription time, not at creation time. take(1) uses
     * only the first services emission, so later updates are not forwarded.
     */
    public static Observable<NodeService> services() {
        return Observable.defer(() -> {
            ServicesResult servicesResult = getServicesResult();
            if (servicesResult != null) {
                return Observable.fromIterable(servicesResult.services);
            } else {
                return PlayerManager.getInstance().services().take(1).flatMap(result -> Observable.fromIterable(((ServicesResult) result).services));
            }
        });
    }

    /**
     * Emits the matching service or completes empty, with the same deferred lookup and
     * one-emission fallback as services.
     */
    public static Observable<NodeService> service(String name) {
        return Observable.defer(() -> {
            ServicesResult servicesResult = getServicesResult();
            if (servicesResult != null) {
                NodeService service = getService(name, servicesResult);
                return service == null ? Observable.empty() : Observable.just(service);
            } else {
                return PlayerManager.getInstance().services().take(1).flatMap(result -> {
                    NodeService service = getService(name, (ServicesResult) result);
                    return service == null ? Observable.empty() : Observable.just(service);
                });
            }
        });
    }

    /**
     * Returns the first service of that type in list order, so with several cloud services only
     * the earliest is found.
     */
    public static NodeService getService(final Type type) {
        final PlayerInfo master = PlayerManager.getInstance().getSelectedMaster();
        if (master == null || master.getServices() == null) {
            return null;
        }
        for (NodeService service : master.getServices().services) {
            if (service == null) {
                continue;
            }
            if (type == service.type) {
                return service;
            }
        }
        return null;
    }

    public static String getSmallIconUrl(final String serviceName) {
        final NodeService service = getService(serviceName);
        if (service != null) {
            return service.getSmallIconUrl();
        }
        return null;
    }

    /**
     * Qobuz gets a fixed drawable before any lookup; an unknown name or a missing master gives 0.
     */
    public static int getServiceIconInListResource(final String serviceName) {
        if ("qobuz".equalsIgnoreCase(serviceName)) {
            return R.drawable.ic_player_icon_qobuzicon_in_list;
        }
        final NodeService service = getService(serviceName);
        if (service != null) {
            return service.getServiceIconResource();
        }
        return 0;
    }

    public static int getServiceIconResource(final String serviceName) {
        if ("qobuz".equalsIgnoreCase(serviceName)) {
            return R.drawable.ic_player_icon_qobuzicon;
        }
        final NodeService service = getService(serviceName);
        if (service != null) {
            return service.getServiceIconResource();
        }
        return 0;
    }

    /**
     * Returns a fresh empty result rather than null, so callers can iterate services without a
     * null check.
     */
    public static ServicesResult getServices() {
        final PlayerInfo master = PlayerManager.getInstance().getSelectedMaster();
        if (master == null || master.getServices() == null) {
            return new ServicesResult();
        }
        return master.getServices();
    }

    /**
     * Example: an icon URL whose last path segment is TuneIn.png becomes TuneIn after every ".png"
     * is removed, and is then looked up as the drawable ic_player_icon_tunein in the app package.
     * An empty or null URL, or one with no path segments, gives 0.
     */
    public static int getIconResourceForIconUrl(final String mIconUrl) {
        if (TextUtils.isEmpty(mIconUrl)) {
            return 0;
        }
        final String serviceName = Uri.parse(mIconUrl).getLastPathSegment();
        if (serviceName == null) {
            return 0;
        }
        final String lowerCaseServiceName = serviceName.replaceAll("\\.png", "");
        return ResourceProvider.INSTANCE.getIdentifier(
                "ic_player_icon_" + lowerCaseServiceName.toLowerCase(Locale.US),
                "drawable",
                "com.brinelio.sovi.bluesound");
    }

    public boolean isRemovable() {
        return mRemovable;
    }

    private void setRemovable(final boolean removable) {
        mRemovable = removable;
    }

    private void setHasStableBrowse(final boolean type) {
        mHasStableBrowse = type;
    }

    /**
     * Inverts the flag that parseServices set only when hasStableBrowse equals "true".
     */
    public boolean doesNotHaveStableBrowse() {
        return !mHasStableBrowse;
    }

    public Element getXmlElement() {
        return mXmlElement;
    }

    private void setXmlElement(final Element xmlElement) {
        mXmlElement = xmlElement;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Returns the service's display name.
     */
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(final String url) {
        mUrl = url;
    }

    public Type getType() {
        return type;
    }

    public void setType(final Type type) {
        this.type = type;
    }

    /**
     * Builds an android.resource URI that points at a drawable bundled in the app package, by
     * resource name.
     */
    private String resourceNameToURL(final String resourceName) {
        final Uri.Builder builder = Uri.parse("android.resource://com.brinelio.sovi.bluesound/drawable/")
                .buildUpon()
                .appendPath(resourceName);

        final Uri serviceIconUri = builder.build();
        return serviceIconUri.toString();
    }

    private void setIconUrl(final String iconUrl) {
        mIconUrl = iconUrl;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    private void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * Returns the absolute URL to the service icon in small resolution.
     */
    public String getSmallIconUrl() {
        // Checks in order: the CD service, any removable source, the library service, then the
        // service's own icon URL; it returns null when none of these apply.
        if (CDROM.equals(this.name)) {
            return resourceNameToURL("ic_cd");
        } else if (mRemovable) {
            return resourceNameToURL("ic_usb");
        } else if (LOCAL_MUSIC.getName().equals(this.name)) {
            return resourceNameToURL("ic_library");
        } else if (mIconUrl != null) {
            return mIconUrl;
        } else {
            return null;
        }
    }

    public String getTintableSmallIconUrl() {
        return StringUtils.appendStyleBluesound(getSmallIconUrl());
    }

    public String getMenuIconUrl() {
        return StringUtils.appendStyleBluesound(mIconUrl);
    }

    public int getServiceIconResource() {
        return mIconResource;
    }

    private void setServiceIconResource(final int iconResource) {
        mIconResource = iconResource;
    }

    /**
     * Only Qobuz, matched case-insensitively, opts out of icon tinting, matching the fixed Qobuz
     * drawables above.
     */
    public boolean doNotTintIcons() {
        return "qobuz".equalsIgnoreCase(this.name);
    }
}
