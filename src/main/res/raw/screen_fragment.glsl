#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES u_Texture;
uniform mat4 u_TexMatrix;
uniform float u_Fade;
varying vec4 v_TexCoord;
void main() {
    // The sphere meshes premultiply s by q (the fourth component); t is taken as it is.
    vec2 st = (u_TexMatrix * vec4(v_TexCoord.x / v_TexCoord.w, v_TexCoord.y, 0.0, 1.0)).xy;
    gl_FragColor = vec4(texture2D(u_Texture, st).rgb * (1.0 - u_Fade), 1.0);
}
