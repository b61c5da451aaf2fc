precision mediump float;
uniform sampler2D uTexture;
uniform sampler2D uEnvTexture;
uniform float uBrightness;
varying vec2 vTex;
// Lit by the screen: uEnvTexture holds the video frame averaged down to 8x8.
void main() {
    vec3 light = 0.5 + texture2D(uEnvTexture, vec2(0.5)).rgb;
    gl_FragColor = vec4(texture2D(uTexture, vTex).rgb * light * uBrightness, 1.0);
}
