// Stand-in for the part of NeoForge's launcher that applies mixins: a Java agent running the real Mixin library.
package net.neoforged.fml.loading;

import java.io.*;
import java.lang.instrument.*;
import java.net.*;
import java.nio.charset.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.launch.*;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.*;

/**
 * Applies mixins from a Java agent: premain boots Mixin with this class as its service, then
 * passes each class the JVM loads, outside the skipped packages, through Mixin's transformer.
 */
@SuppressWarnings("deprecation")
public final class MixinAgent extends MixinServiceAbstract
        implements IGlobalPropertyService, IClassBytecodeProvider, ClassFileTransformer {
    private static final Pattern CONFIG = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
        "org/objectweb/asm/", "com/google/", "net/neoforged/fml/loading/MixinAgent"};

    private record Key(String name) implements IPropertyKey {}

    private final Map<IPropertyKey, Object> properties = new ConcurrentHashMap<>();
    private IConsumer<Phase> phaseConsumer;
    private IMixinTransformer transformer;

    public MixinAgent() {
        try { // getSideName() is final and asks platform agents (none here), so preset the side it caches.
            var side = MixinServiceAbstract.class.getDeclaredField("sideName");
            side.setAccessible(true);
            // The side is fixed to client, whatever code is actually being run.
            side.set(this, Constants.SIDE_CLIENT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot set Mixin side", e);
        }
    }

    public static void premain(String args, Instrumentation inst) throws IOException {
        MixinBootstrap.init();
        for (String config : configs()) Mixins.addConfiguration(config);
        var agent = (MixinAgent) MixinService.getService();
        agent.phaseConsumer.accept(Phase.DEFAULT);
        agent.transformer = agent.getInternal(IMixinTransformerFactory.class).createTransformer();
        inst.addTransformer(agent);
    }

    private static Set<String> configs() throws IOException {
        Set<String> configs = new LinkedHashSet<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (var in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                boolean inMixins = false;
                for (String line; (line = in.readLine()) != null; ) {
                    line = line.strip();
                    if (line.startsWith("[")) inMixins = line.equals("[[mixins]]");
                    Matcher m = CONFIG.matcher(line);
                    if (inMixins && m.find()) configs.add(m.group(1));
                }
            }
        }
        return configs;
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        // Classes from the bootstrap loader, whose loader is null, are never transformed here.
        if (name == null || loader == null || transformer == null) return null;
        for (String prefix : SKIPPED) if (name.startsWith(prefix)) return null;
        try {
            byte[] out = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) { // the JVM drops what a transformer throws and loads the class untransformed
            System.err.println("MixinAgent: failed to transform " + name);
            t.printStackTrace();
            return null;
        }
    }

    // IMixinService
    @Override public String getName() { return "NeoForge stand-in (MixinAgent)"; }
    @Override public boolean isValid() { return true; }
    @Override public void wire(Phase phase, IConsumer<Phase> phaseConsumer) { super.wire(phase, phaseConsumer); this.phaseConsumer = phaseConsumer; }
    @Override public IClassProvider getClassProvider() { return null; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return Collections.emptyList(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
    @Override protected ILogger createLogger(String name) { return new LoggerAdapterJava(name); } // stdout would corrupt Surefire's fork channel

    // IClassBytecodeProvider: read the .class resource, never load the class
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, ClassReader.EXPAND_FRAMES);
    }
    /**
     * runTransformers is ignored: the node is always parsed from the untransformed .class resource
     * on the system class path.
     */
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }

    // IGlobalPropertyService
    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key) { return (T) properties.get(key); }
    @Override public void setProperty(IPropertyKey key, Object value) { if (value == null) properties.remove(key); else properties.put(key, value); }
    @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key, T def) { return (T) properties.getOrDefault(key, def); }
    @Override public String getPropertyString(IPropertyKey key, String def) { Object v = properties.get(key); return v == null ? def : v.toString(); }
}
