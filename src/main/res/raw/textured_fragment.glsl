precision mediump float;
uniform sampler2D u_Texture;
uniform float u_Alpha;
varying vec4 v_TexCoord;
void main() {
    vec4 color = texture2DProj(u_Texture, v_TexCoord.xyw);
    gl_FragColor = vec4(color.rgb, color.a * u_Alpha);
}
