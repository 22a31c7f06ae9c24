// Stand-in for Minecraft's ShaderInstance (net.minecraft.client.renderer); not the real class. It reads the shader's
// JSON and programs but compiles nothing.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    public final Map<String, Uniform> uniforms = new LinkedHashMap<>();
    /** Each declared sampler with the value last set, null until then. */
    public final Map<String, Object> samplers = new LinkedHashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat format) throws IOException {
        JsonObject json;
        try (InputStream in = provider.open(
                new ResourceLocation(location.namespace(), "shaders/core/" + location.path() + ".json"))) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        readProgram(provider, json.get("vertex").getAsString(), ".vsh");
        readProgram(provider, json.get("fragment").getAsString(), ".fsh");
        for (JsonElement sampler : json.getAsJsonArray("samplers")) {
            this.samplers.put(sampler.getAsJsonObject().get("name").getAsString(), null);
        }
        for (JsonElement element : json.getAsJsonArray("uniforms")) {
            JsonObject uniform = element.getAsJsonObject();
            // Type is ignored and all values are floats; Minecraft also repeats a lone listed
            // value across count, which throws here.
            float[] values = new float[uniform.get("count").getAsInt()];
            for (int index = 0; index < values.length; index++) {
                values[index] = uniform.getAsJsonArray("values").get(index).getAsFloat();
            }
            this.uniforms.put(uniform.get("name").getAsString(), new Uniform(values));
        }
    }

    private static void readProgram(ResourceProvider provider, String name, String extension) throws IOException {
        ResourceLocation program = ResourceLocation.parse(name);
        try (InputStream in = provider.open(
                new ResourceLocation(program.namespace(), "shaders/core/" + program.path() + extension))) {
            // Read only so that a missing program fails; nothing is kept.
            in.readAllBytes();
        }
    }

    /** getUniform: null for a name the JSON does not declare. */
    public Uniform m_173356_(String name) {
        return this.uniforms.get(name);
    }

    /** setSampler: kept for a sampler the JSON declares. */
    public void m_173350_(String name, Object value) {
        // Undeclared names are dropped, while Minecraft stores any name and binds only declared
        // ones.
        if (this.samplers.containsKey(name)) {
            this.samplers.put(name, value);
        }
    }
}
