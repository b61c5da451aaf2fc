#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES u_Texture;
uniform mat4 u_TexMatrix;
uniform float u_Fade;
varying vec4 v_TexCoord;
void main() {
    vec2 st = (u_TexMatrix * vec4(v_TexCoord.xy / v_TexCoord.w, 0.0, 1.0)).xy;
    gl_FragColor = vec4(texture2D(u_Texture, st).rgb * (1.0 - u_Fade), 1.0);
}
