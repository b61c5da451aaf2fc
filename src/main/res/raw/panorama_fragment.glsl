#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES uTexture;
uniform vec3 uCorners[5];
uniform vec4 uViewport;
uniform vec4 uColor;
// Ray-cast 180-degree fisheye (orthographic, as the mesh path's sphere texcoords).
// uColor picks the eye's part of the frame: s*g + r/2, t*a + b/2.
void main() {
    vec2 p = (gl_FragCoord.xy - uViewport.xy) / uViewport.zw;
    vec3 dir = normalize(mix(mix(uCorners[0], uCorners[1], p.x), mix(uCorners[3], uCorners[2], p.x), p.y));
    vec2 st = dir.xy * 0.5 + 0.5;
    st = vec2(st.x * uColor.g + uColor.r * 0.5, st.y * uColor.a + uColor.b * 0.5);
    gl_FragColor = dir.z < 0.0 ? texture2D(uTexture, st) : vec4(0.0, 0.0, 0.0, 1.0);
}
