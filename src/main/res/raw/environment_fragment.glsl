precision mediump float;
uniform sampler2D u_Texture;
uniform sampler2D u_EnvTexture;
uniform float u_Brightness;
varying vec2 v_TexCoord;
void main() {
    // The environment texture holds the screen's average colour: it tints the room.
    vec3 light = 0.6 + 0.4 * texture2D(u_EnvTexture, vec2(0.5, 0.5)).rgb;
    gl_FragColor = vec4(texture2D(u_Texture, v_TexCoord).rgb * light * u_Brightness, 1.0);
}
