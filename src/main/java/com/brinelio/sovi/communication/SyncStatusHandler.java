/*
 * Builds a SyncStatus for one player from an XML status document, filling it in as element start
 * and end callbacks arrive. Element starts read attributes into the SyncStatus or into pending
 * objects held in fields: a zone slave, its upgrade status, an external source, zone option flags
 * and the master port. Matching element ends attach those pending objects and read element text.
 * The root or a top-level upgrade stage element must start before any child that writes into the
 * SyncStatus, because those elements create the object. The result is read through getSyncStatus
 * after parsing.
 */
package com.brinelio.sovi.communication;

import android.net.Uri;

import com.brinelio.sovi.helper.StringUtils;
import com.brinelio.sovi.helper.SyncStatusUtils;
import com.brinelio.sovi.model.content.BluetoothOutput;
import com.brinelio.sovi.model.content.ExternalSource;
import com.brinelio.sovi.model.content.SlaveVolume;
import com.brinelio.sovi.model.content.SyncStatus;
import com.brinelio.sovi.model.content.UpgradeStatus;
import com.brinelio.sovi.model.content.ZoneOption;
import com.brinelio.sovi.model.content.ZoneSlave;
import com.brinelio.sovi.model.player.Host;

import java.math.BigDecimal;
import java.util.Objects;

import org.xml.sax.Attributes;

import timber.log.Timber;

class SyncStatusHandler extends AbstractXmlHandler {

    /**
     * Each SyncStatus is created for this host, and relative icon paths are resolved against its
     * address.
     */
    private final Host host;
    /**
     * Null until a SyncStatus or top-level UpgradeStatusStage element starts, and replaced each
     * time one starts.
     */
    private SyncStatus syncStatus;
    /**
     * Zone slave built between its start and end tags. It stays null when the zoneSlave element
     * has no id, so that element's end adds nothing.
     */
    private ZoneSlave zoneSlave;
    /**
     * Port for the master Host. The default 11000 is kept when the port attribute is missing or is
     * not an integer.
     */
    private int masterPort = 11000;
    /**
     * Upgrade status read from attributes inside a zoneSlave. It is handed to that slave at the
     * slave's end tag and then cleared.
     */
    private UpgradeStatus upgradeStatus;
    private ExternalSource externalSource;
    /**
     * Stays true until any element starts inside zoneOptions. If it is still true when SyncStatus
     * ends, default zone options are applied.
     */
    private boolean noZoneOptions = true;
    /**
     * Flags of the option currently open. They are read at the option's start, then used and reset
     * to false at its end.
     */
    private boolean canHaveCenter, zoneMaster;

    SyncStatusHandler(Host host) {
        this.host = host;
    }

    public SyncStatus getSyncStatus() {
        return syncStatus;
    }

    private String fullIconUrl(String relIconUrl) {
        if (!StringUtils.isEmpty(relIconUrl)) {
            Uri.Builder b = Uri.parse("http://" + host.ipAndPort()).buildUpon().appendEncodedPath(relIconUrl.substring(1));
            return b.build().toString();
        } else {
            return relIconUrl;
        }
    }

    @Override
    protected void elementStarted(String localName, Attributes attributes) {
        // A root element creates a new SyncStatus that replaces any earlier one. Boolean
        // attributes count as true only for the exact string "true", so a missing attribute or
        // "TRUE" gives false.
        if ("SyncStatus".equalsIgnoreCase(localName)) {
            syncStatus = new SyncStatus(host);
            syncStatus.setGroup(findAttribute(attributes, "group"));
            syncStatus.setVolume(findIntAttribute(attributes, "volume"));
            syncStatus.setName(findAttribute(attributes, "name"));
            syncStatus.setGroupName(findAttribute(attributes, "group"));
            syncStatus.setId(findAttribute(attributes, "id"));
            syncStatus.setMac(findAttribute(attributes, "mac"));
            syncStatus.setModel(findAttribute(attributes, "model"));
            syncStatus.setBrand(findAttribute(attributes, "brand"));
            syncStatus.setIconUrl(fullIconUrl(findAttribute(attributes, "icon")));
            syncStatus.setEtag(findAttribute(attributes, "etag"));
            syncStatus.setChannelMode(findAttribute(attributes, "channelMode"));
            syncStatus.setZoneSlave("true".equals(findAttribute(attributes, "zoneSlave")));
            syncStatus.setModelName(findAttribute(attributes, "modelName"));
            syncStatus.setZoneMaster("true".equals(findAttribute(attributes, "zoneMaster")));
            syncStatus.setClazz(findAttribute(attributes, "class"));
            syncStatus.setPairSlaveOnly("true".equals(findAttribute(attributes, "pairSlaveOnly")));
            syncStatus.setZoneController("true".equals(findAttribute(attributes, "zoneController")));
            syncStatus.setManagedZoneSlave("true".equals(findAttribute(attributes, "managedZoneSlave")));
            syncStatus.setZoneUngroup(findAttribute(attributes, "zoneUngroup"));
            syncStatus.setHasSubwoofer("true".equals(findAttribute(attributes, "hasSubwoofer")));
            syncStatus.setWaitingToPair("true".equals(findAttribute(attributes, "waitingToPair")));
            final String initialized = findAttribute(attributes, "initialized");
            // A missing initialized attribute marks the player as old, and setInitialized is not
            // called at all in that case.
            if (initialized == null) {
                syncStatus.setOldPlayer(true);
            } else {
                syncStatus.setInitialized("true".equals(initialized));
            }
            final String zone = findAttribute(attributes, "zone");
            syncStatus.setZoneName(zone);
            if (syncStatus.isZoneMaster() && zone == null) {
                // A zone master without a zone attribute uses its group name as zone name
                syncStatus.setZoneName(syncStatus.getGroupName());
            }

            String schemaVersion = findAttribute(attributes, "schemaVersion");

            if (schemaVersion != null) {
                syncStatus.setSchemaVersion(Integer.parseInt(schemaVersion));
            }

        } else if ("audioPresetUrl".equalsIgnoreCase(localName)) {
            // These child elements dereference syncStatus, so it must already exist from an
            // earlier root element.
            syncStatus.setAudioPresetUrl(findAttribute(attributes, "url"));
        } else if ("soundbar_settings".equalsIgnoreCase(localName)) {
            syncStatus.setDynamicSettingsUrl(findAttribute(attributes, "url"));
        } else if ("slave".equals(localName)) {
            // Plain group slave. The port defaults to 11000 and falls back to that value, with a
            // logged warning, when it is unparsable; for example, port="abc" gives Host(id,
            // 11000). A slave without an id is skipped.
            String slaveId = findAttribute(attributes, "id");
            String tempPort = findAttribute(attributes, "port");

            int port = 11000;
            if (tempPort != null) {
                try {
                    port = Integer.parseInt(tempPort);
                } catch (NumberFormatException e) {
                    Timber.w(e, "Invalid value for attribute port: %s", tempPort);
                }
            }

            if (slaveId != null) {
                syncStatus.addSlave(new Host(slaveId, port));
            }
        } else if ("zoneSlave".equals(localName)) {
            // The zone slave is only stored here. It is added at its end tag, so that an upgrade
            // status nested inside it can be attached first.
            String slaveId = findAttribute(attributes, "id");
            String tempPort = findAttribute(attributes, "port");

            int port = 11000;

            if (tempPort != null) {
                try {
                    port = Integer.parseInt(tempPort);
                } catch (NumberFormatException e) {
                    Timber.w(e, "Invalid value for attribute port: %s", tempPort);
                }
            }

            if (slaveId != null) {
                String slaveName = findAttribute(attributes, "name");
                String slaveModel = findAttribute(attributes, "model");
                String slaveModelName = findAttribute(attributes, "modelName");
                String slaveIcon = fullIconUrl(findAttribute(attributes, "icon"));
                Integer slaveDistance = findIntAttribute(attributes, "distance");
                String slaveChannelMode = findAttribute(attributes, "channelMode");

                boolean slaveZoneSubnet = "true".equals(findAttribute(attributes, "zoneSubnet"));
                boolean slaveUpgrading = "true".equals(findAttribute(attributes, "upgrading"));
                boolean slaveIsZoneSlave = "true".equals(findAttribute(attributes, "zoneSlave"));
                boolean slaveIsPairSlave = "true".equals(findAttribute(attributes, "pairSlave"));

                zoneSlave = new ZoneSlave(slaveId, port, slaveName, slaveModel, slaveModelName,
                        slaveIcon, slaveDistance, slaveChannelMode, slaveZoneSubnet, slaveUpgrading, slaveIsZoneSlave, slaveIsPairSlave);

            }
        } else if ("master".equalsIgnoreCase(localName)) {
            // Only the port and the reconnecting flag are read here. The master Host itself is
            // created at the element's end, from its text.
            String tempPort = findAttribute(attributes, "port");
            if (tempPort != null) {
                try {
                    masterPort = Integer.parseInt(tempPort);
                } catch (NumberFormatException e) {
                    Timber.w(e, "Invalid value for attribute port: %s", tempPort);
                }
            }
            syncStatus.setReconnectingToMaster("true".equals(findAttribute(attributes, "reconnecting")));
        } else if ("battery".equals(localName)) {
            syncStatus.setBatteryIconUrl(fullIconUrl(findAttribute(attributes, "icon")));

        } else if ("UpgradeStatusStage1".equalsIgnoreCase(localName) && inElement("zoneSlave")) {
            // An error value of "0" means no error and is stored as null. Objects.requireNonNull
            // throws when version, name or model is missing.
            String error = findAttribute(attributes, "error");
            if ("0".equals(error)) error = null;

            upgradeStatus = new UpgradeStatus(
                    Objects.requireNonNull(findAttribute(attributes, "version")),
                    Objects.requireNonNull(findAttribute(attributes, "name")),
                    Objects.requireNonNull(findAttribute(attributes, "model")),
                    1,
                    findIntAttribute(attributes, "abortable"),
                    error,
                    findIntAttribute(attributes, "format"),
                    findIntAttribute(attributes, "retry"), null, null, null, null, null);


        } else if ("UpgradeStatusStage1".equalsIgnoreCase(localName)) {
            // Outside a zoneSlave, an upgrade stage element starts a fresh SyncStatus with only
            // name, model and stage set; the other values come from child element text at their
            // ends. The zoneSlave branch above must be tested first, otherwise a nested status
            // would replace the player's SyncStatus.
            syncStatus = new SyncStatus(host);
            syncStatus.setName(findAttribute(attributes, "name"));
            syncStatus.setModel(findAttribute(attributes, "model"));
            syncStatus.setUpgradeStatusStage(1);

        } else if ("UpgradeStatusStage2".equalsIgnoreCase(localName) && inElement("zoneSlave")) {
            String error = findAttribute(attributes, "error");
            if ("0".equals(error)) error = null;

            // Stage 2 reads the same attributes as stage 1, plus git, percent, started, step and
            // total.
            upgradeStatus = new UpgradeStatus(
                    Objects.requireNonNull(findAttribute(attributes, "version")),
                    Objects.requireNonNull(findAttribute(attributes, "name")),
                    Objects.requireNonNull(findAttribute(attributes, "model")),
                    2,
                    findIntAttribute(attributes, "abortable"),
                    error,
                    findIntAttribute(attributes, "format"),
                    findIntAttribute(attributes, "retry"),
                    findAttribute(attributes, "git"),
                    findIntAttribute(attributes, "percent"),
                    findIntAttribute(attributes, "started"),
                    findIntAttribute(attributes, "step"),
                    findIntAttribute(attributes, "total"));

        } else if ("UpgradeStatusStage2".equalsIgnoreCase(localName)) {
            // Same as stage 1, plus the class and pairSlaveOnly attributes.
            syncStatus = new SyncStatus(host);
            syncStatus.setName(findAttribute(attributes, "name"));
            syncStatus.setModel(findAttribute(attributes, "model"));
            syncStatus.setUpgradeStatusStage(2);
            syncStatus.setClazz(findAttribute(attributes, "class"));
            syncStatus.setPairSlaveOnly("true".equals(findAttribute(attributes, "pairSlaveOnly")));

        } else if ("slaveVolume".equalsIgnoreCase(localName)) {

            // Missing bounds default to a range of -10 to 10 with a step of 0.5, and the volume
            // starts at 0 until the element text sets it at the end. For example, only max="12"
            // gives -10 to 12 with a step of 0.5.
            String min = findAttribute(attributes, "min");
            String max = findAttribute(attributes, "max");
            String step = findAttribute(attributes, "step");

            syncStatus.setSlaveVolume(new SlaveVolume(
                    min != null ? Integer.parseInt(min) : -10,
                    max != null ? Integer.parseInt(max) : 10,
                    new BigDecimal(step != null ? step : "0.5"), 0f));

        } else if ("externalSource".equalsIgnoreCase(localName) && attributes.getLength() > 0) {

            // Only an externalSource element that has attributes starts a new source, and those
            // attributes describe the selected item. The item elements inside it are collected,
            // and the source is attached at its end.
            externalSource = new ExternalSource();
            ExternalSource.Item selectedItem = new ExternalSource.Item();
            selectedItem.setId(findIntAttribute(attributes, "id"));
            selectedItem.setName(findAttribute(attributes, "name"));
            selectedItem.setIsBluOS("true".equalsIgnoreCase(findAttribute(attributes, "isBluos")));
            externalSource.setSelectedSource(selectedItem);

        } else if (inElement("externalSource") && "item".equalsIgnoreCase(localName) && externalSource != null) {

            // Items are added only while a source is pending, so items under an externalSource
            // element without attributes are ignored.
            ExternalSource.Item s = new ExternalSource.Item();
            s.setId(findIntAttribute(attributes, "id"));
            s.setName(findAttribute(attributes, "name"));
            s.setIsBluOS("true".equalsIgnoreCase(findAttribute(attributes, "isBluos")));
            externalSource.addSource(s);

        } else if ("bluetoothOutput".equalsIgnoreCase(localName)) {
            final BluetoothOutput bluetoothOutput = new BluetoothOutput();
            bluetoothOutput.setCodec(findAttribute(attributes, "codec"));
            bluetoothOutput.setName(findAttribute(attributes, "name"));
            bluetoothOutput.setId(findAttribute(attributes, "id"));
            syncStatus.setBluetoothOutput(bluetoothOutput);

        } else if (inElement("zoneOptions")) {

            // Reaching this branch counts as receiving zone options, for any element inside
            // zoneOptions that no earlier branch matched, not only for option elements.
            noZoneOptions = false;

            if ("option".equalsIgnoreCase(localName)) {

                // The attribute name is spelled "canHaveCentre".
                canHaveCenter = "true".equalsIgnoreCase(findAttribute(attributes, "canHaveCentre"));
                zoneMaster = "true".equalsIgnoreCase(findAttribute(attributes, "zoneMaster"));
            }

        } else if ("pairWithSub".equalsIgnoreCase(localName)) {
            syncStatus.setPairWithSub(true);
        }
    }

    @Override
    protected void elementEnded(String localName, String text) {

        if ("SyncStatus".equalsIgnoreCase(localName)) {

            // Keep the zone slave flag only when a master was reported
            if (syncStatus.isZoneSlave()) {
                // At the root's end, a zone slave flag is kept only when a master element produced
                // a Host.
                syncStatus.setZoneSlave(syncStatus.getMaster() != null);
            }

            if (noZoneOptions) {
                // No zone options were received, fall back on the default ones
                SyncStatusUtils.applyDefaultZoneOptions(syncStatus);
            }
        }

        // Attaches the pending upgrade status, which may be null, then adds the slave. Both fields
        // are reset so the next zoneSlave starts clean.
        if ("zoneSlave".equalsIgnoreCase(localName) && zoneSlave != null) {
            // Add upgrade status if it's available
            zoneSlave.setUpgradeStatus(upgradeStatus);
            upgradeStatus = null;

            syncStatus.addZoneSlave(zoneSlave);
            zoneSlave = null;
        }
        // The branches below run only while inElement reports SyncStatus as an enclosing element.
        if (inElement("SyncStatus")) {
            if ("master".equalsIgnoreCase(localName)) {
                // Blank text gets a fixed fallback address, so the master is still non-null and
                // the zone slave flag survives at the root's end.
                syncStatus.setMaster(new Host(StringUtils.isBlank(text) ? "1.2.3.4" : text, masterPort));
            }
            if ("externalSource".equalsIgnoreCase(localName) && externalSource != null) {
                syncStatus.setExternalSource(externalSource);
                externalSource = null;
            }

            if ("slaveVolume".equalsIgnoreCase(localName)) {
                final SlaveVolume slaveVolume = syncStatus.getSlaveVolume();
                if (slaveVolume != null) {
                    // The element text is parsed as a float, for example "2.5", into the volume
                    // created at the element's start.
                    slaveVolume.setVolume(Float.parseFloat(text));
                }
            }
        }

        // An error element counts only when it has text other than "0".
        boolean error = "error".equalsIgnoreCase(localName) && text != null && !"0".equals(text);

        // Player-level upgrade values come from child element text. Values nested in a zoneSlave
        // are skipped here because they were taken from attributes at the element's start.
        if (inElement("UpgradeStatusStage1") && !inElement("zoneSlave")) {
            if ("format".equalsIgnoreCase(localName)) {
                syncStatus.setFormat(Integer.parseInt(text));
            } else if (error) {
                syncStatus.setError(text);
            } else if ("abortable".equalsIgnoreCase(localName)) {
                syncStatus.setAbortable(Integer.parseInt(text));
            }
        }

        if (inElement("UpgradeStatusStage2") && !inElement("zoneSlave")) {
            if ("format".equalsIgnoreCase(localName)) {
                syncStatus.setFormat(Integer.parseInt(text));
            } else if ("total".equalsIgnoreCase(localName)) {
                syncStatus.setTotal(Integer.parseInt(text));
            } else if ("step".equalsIgnoreCase(localName)) {
                syncStatus.setStep(Integer.parseInt(text));
            } else if ("percent".equalsIgnoreCase(localName)) {
                syncStatus.setPercent(Integer.parseInt(text));
            } else if (error) {
                syncStatus.setError(text);
            } else if ("abortable".equalsIgnoreCase(localName)) {
                syncStatus.setAbortable(Integer.parseInt(text));
            } else if ("started".equalsIgnoreCase(localName)) {
                syncStatus.setStarted(Integer.parseInt(text));
            }
        }

        if (inElement("zoneOptions") && inElement("option")) {
            // The option's text becomes the first ZoneOption value. The flags are then reset so
            // the next option does not inherit them.
            syncStatus.addZoneOption(new ZoneOption(text, canHaveCenter, zoneMaster, false));
            canHaveCenter = false;
            zoneMaster = false;
        }
        // Model names under pairWithSub are collected only when their text is non-empty.
        if (inElement("pairWithSub") && inElement("model") && text != null && !text.isEmpty()) {
            syncStatus.addPairWithSubModel(text);
        }
    }

}
