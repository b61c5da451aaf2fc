#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES uTexture;
uniform mat4 uTexMatrix;
uniform float uFade;
uniform float uZoomX;
uniform float uZoomY;
varying vec4 vTex;
void main() {
    vec2 st = 0.5 + (vec2(vTex.x / vTex.w, vTex.y) - 0.5) * vec2(uZoomX, uZoomY);
    st = (uTexMatrix * vec4(st, 0.0, 1.0)).xy;
    gl_FragColor = vec4(texture2D(uTexture, st).rgb * (1.0 - uFade), 1.0);
}
