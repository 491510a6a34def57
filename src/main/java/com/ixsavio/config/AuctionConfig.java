/*
 * Holds one value, the listing duration, which the static INSTANCE initializer loads from
 * ixsavio.properties in the Fabric config directory and hands out in milliseconds. A read error is
 * logged and then treated like a missing file.
 */
package com.ixsavio.config;

import com.ixsavio.IxsaVio;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Settings read once from ixsavio.properties in the config folder. A missing file or key keeps
 * the default: listings last 48 hours.
 */
public final class AuctionConfig {
    public static final AuctionConfig INSTANCE = load();

    private final long listingDurationHours;

    private AuctionConfig(long listingDurationHours) {
        this.listingDurationHours = listingDurationHours;
    }

    public long listingDurationMillis() {
        // For example, 48 hours gives 48 × 3,600,000 = 172,800,000 ms, and 0 hours gives 0.
        return listingDurationHours * 3_600_000L;
    }

    private static AuctionConfig load() {
        Properties properties = new Properties();
        Path path = FabricLoader.getInstance().getConfigDir().resolve("ixsavio.properties");
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                properties.load(reader);
            } catch (IOException e) {
                IxsaVio.LOGGER.error("Failed to read " + path, e);
            }
        }
        // Spaces around the value are trimmed, and a value that is not a number throws during
        // class initialization.
        return new AuctionConfig(Long.parseLong(properties.getProperty("listingDurationHours", "48").trim()));
    }
}
