// Stand-in for the NeoForge host's mod loader: finds the mods named in META-INF/neoforge.mods.toml
// files on the classpath, constructs their @Mod classes (common ones, then client ones for a
// client run), routes the static @SubscribeEvent methods of @EventBusSubscriber classes to the
// mod bus or the game bus, loads their configs, then fires the registration of every registry.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    private ModLoader() {
    }

    /** Loads every mod for the given side, with config files in configFolder. */
    public static List<ModContainer> load(Dist dist, Path configFolder) {
        // The event bus logs through log4j, which has no backend here.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Bootstrap.bootStrap();
        Map<String, ModContainer> mods = new LinkedHashMap<>();
        List<Class<?>> classes = new ArrayList<>();
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources(MODS_TOML);
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                try (InputStream in = url.openStream()) {
                    Config toml = TomlFormat.instance().createParser().parse(in);
                    List<Config> entries = toml.get("mods");
                    for (Config entry : entries) {
                        String modId = entry.get("modId");
                        IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
                        mods.put(modId, new ModContainer(modId, bus));
                    }
                }
                classes.addAll(classesUnder(url));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<Class<?>> modClasses = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && onSide(c.getAnnotation(Mod.class).dist(), dist))
                // Common entry points before client-only ones.
                .sorted(Comparator.comparing(c -> c.getAnnotation(Mod.class).dist().length == 1))
                .toList();
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub != null && onSide(sub.value(), dist))
                subscribe(c, container(mods, sub.modid()));
        }
        for (Class<?> c : modClasses) {
            ModContainer container = container(mods, c.getAnnotation(Mod.class).value());
            construct(c, container, dist);
        }
        ModList.set(List.copyOf(mods.values()));
        for (ModContainer container : mods.values())
            for (ModConfig config : container.getConfigs())
                config.load(configFolder);
        for (ResourceKey<? extends Registry<?>> registry : Registries.ORDER)
            for (ModContainer container : mods.values())
                container.getEventBus().post(new RegisterEvent(registry));
        if (dist == Dist.CLIENT)
            for (ModContainer container : mods.values())
                container.getEventBus().post(new RegisterMenuScreensEvent());
        // Unlike the NeoForge loader, no setup events such as FMLCommonSetupEvent or
        // FMLClientSetupEvent are posted before returning.
        return List.copyOf(mods.values());
    }

    private static boolean onSide(Dist[] sides, Dist dist) {
        return Arrays.asList(sides).contains(dist);
    }

    private static ModContainer container(Map<String, ModContainer> mods, String modId) {
        ModContainer container = mods.get(modId);
        if (container == null)
            throw new IllegalStateException("No mod " + modId + " in any " + MODS_TOML);
        return container;
    }

    private static void construct(Class<?> c, ModContainer container, Dist dist) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructors()[0];
            Object[] args = Arrays.stream(constructor.getParameterTypes()).map(type -> {
                if (type == IEventBus.class)
                    return container.getEventBus();
                if (type == ModContainer.class)
                    return container;
                if (type == Dist.class)
                    return dist;
                throw new IllegalStateException("Cannot pass " + type + " to " + c);
            }).toArray();
            constructor.setAccessible(true);
            constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Mod " + c.getName() + " failed to construct", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> c, ModContainer container) {
        for (Method method : c.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null)
                continue;
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                throw new IllegalStateException("Bad @SubscribeEvent method " + method);
            Class<Event> type = (Class<Event>) method.getParameterTypes()[0];
            method.setAccessible(true);
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? container.getEventBus() : NeoForge.EVENT_BUS;
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), type, event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException r)
                        throw r;
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /** The classes in the classpath root that holds the given mods.toml, loaded but not initialised. */
    private static List<Class<?>> classesUnder(URL toml) {
        List<Class<?>> out = new ArrayList<>();
        try {
            // NeoForge also loads mods packed as jar files; here only mods in class folders are
            // accepted.
            if (!"file".equals(toml.getProtocol()))
                throw new IllegalStateException("Mods are loaded from class folders only: " + toml);
            Path root = Path.of(new URI(toml.toString())).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                    // Nested classes, whose names hold $, are skipped, so an @EventBusSubscriber
                    // or @Mod on a nested class is never found here, whereas NeoForge's annotation
                    // scan also finds nested classes.
                    if (!name.endsWith(".class") || name.contains("$"))
                        continue;
                    try {
                        out.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
                    } catch (LinkageError | ClassNotFoundException e) {
                        // Not loadable on this side; the host skips such classes as well.
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
