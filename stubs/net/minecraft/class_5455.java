// Stand-in for Minecraft's DynamicRegistryManager: one per running server, holding nothing here.
package net.minecraft;

public final class class_5455 {
}
