// Stand-in for Forge at start: constructs the @Mod class of the id in mods.toml; Mixin's audit loads every target.
package loader;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.util.*;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.MixinEnvironment;

public final class Start {
    public static void main(String[] args) throws Exception { start(); }

    public static Object start() throws Exception {
        URL modsToml = ClassLoader.getSystemResource("META-INF/mods.toml");
        List<Config> mods = new TomlParser().parse(modsToml).get("mods");
        // Only the first mods entry is used, whereas Forge loads every mod the file lists.
        String modId = mods.get(0).get("modId");
        URI modFile = modsToml.toURI();
        if (modFile.getScheme().equals("jar")) {
            FileSystems.newFileSystem(modFile, Map.of());
        }
        Object mod = null;
        try (Stream<Path> files = Files.walk(Path.of(modFile).getParent().getParent())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod;") && modId.equals(annotation.values.get(1))) {
                        mod = Class.forName(node.name.replace('/', '.')).getConstructor().newInstance();
                    }
                }
            }
        }
        MixinEnvironment.getCurrentEnvironment().audit();
        return mod;
    }
}
