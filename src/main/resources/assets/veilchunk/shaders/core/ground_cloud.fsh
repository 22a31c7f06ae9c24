#version 150

uniform sampler2D SceneDepth;
uniform sampler2D VoxyDepth;
uniform mat4 VoxyInvMvp;
uniform mat4 VoxyToVanilla;
uniform float StyleMode;
uniform float VeilTime;
uniform vec2 WindOffset;
uniform float LodStaticStart;
uniform float LodStaticFeather;
uniform float LodOpacity;
uniform float RevealRadius;
uniform float RevealFeather;
uniform float UseSceneDepth;
uniform float UseVoxyDepth;
uniform vec2 ScreenSize;

in vec4 vertexColor;
in vec2 texCoord0;
in vec3 cloudPos;

out vec4 fragColor;

float hash(vec2 cell) {
    return fract(sin(dot(cell, vec2(127.1, 311.7))) * 43758.5453);
}

// Value noise: one formation is about one unit of the formation coordinates across.
float valueNoise(vec2 p) {
    vec2 cell = floor(p);
    vec2 f = smoothstep(0.0, 1.0, fract(p));
    return mix(mix(hash(cell), hash(cell + vec2(1.0, 0.0)), f.x),
               mix(hash(cell + vec2(0.0, 1.0)), hash(cell + vec2(1.0, 1.0)), f.x), f.y);
}

void main() {
    float d = length(cloudPos.xz);
    float lod = smoothstep(LodStaticStart, LodStaticStart + LodStaticFeather, d);
    // Formations drift near the camera and stay world-anchored around LOD terrain.
    vec2 formation = texCoord0 + WindOffset * (1.0 - lod);

    float alpha;
    if (vertexColor.a > 0.999) {
        alpha = 1.0; // the solid foundation
    } else if (abs(vertexColor.a - 0.98) < 0.001) {
        alpha = LodOpacity * lod; // the LOD cap, seen only in the LOD zone
    } else {
        // A volume layer, read per square cell so that its edges step like blocks.
        vec2 cell = floor(formation * 8.0) / 8.0;
        float coverage = smoothstep(0.35, 0.65, valueNoise(cell));
        if (StyleMode > 0.5) {
            coverage *= 0.6 + 0.4 * sin(VeilTime + hash(cell) * 6.2832);
        }
        alpha = vertexColor.a * coverage;
    }

    if (RevealRadius > 0.0) {
        alpha *= smoothstep(RevealRadius, RevealRadius + max(RevealFeather, 0.001), d);
    }

    vec2 screenUv = gl_FragCoord.xy / ScreenSize;
    if (UseSceneDepth > 0.5 && gl_FragCoord.z > texture(SceneDepth, screenUv).r) {
        discard;
    }
    if (UseVoxyDepth > 0.5) {
        float voxyDepth = texture(VoxyDepth, screenUv).r;
        if (voxyDepth < 1.0) {
            vec4 world = VoxyInvMvp * vec4(vec3(screenUv, voxyDepth) * 2.0 - 1.0, 1.0);
            vec4 vanilla = VoxyToVanilla * vec4(world.xyz / world.w, 1.0);
            if (gl_FragCoord.z > vanilla.z / vanilla.w * 0.5 + 0.5) {
                discard;
            }
        }
    }

    if (alpha < 0.004) {
        discard;
    }
    fragColor = vec4(vertexColor.rgb, alpha);
}
