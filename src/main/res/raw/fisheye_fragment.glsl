#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES uTexture;
uniform vec3 uCorners[5];
uniform vec4 uViewport;
uniform vec4 uColor;
uniform float uScale;
// Ray-cast equirectangular frame covering uScale * 180 degrees of longitude (as the mesh path).
// uColor picks the eye's part of the frame: s*g + r/2, t*a + b/2.
void main() {
    vec2 p = (gl_FragCoord.xy - uViewport.xy) / uViewport.zw;
    vec3 dir = normalize(mix(mix(uCorners[0], uCorners[1], p.x), mix(uCorners[3], uCorners[2], p.x), p.y));
    float lon = atan(dir.x, -dir.z);
    vec2 st = vec2(0.5 + lon / (3.14159265 * uScale), 0.5 - asin(dir.y) / 3.14159265);
    bool inside = abs(st.x - 0.5) <= 0.5;
    st = vec2(st.x * uColor.g + uColor.r * 0.5, st.y * uColor.a + uColor.b * 0.5);
    gl_FragColor = inside ? texture2D(uTexture, st) : vec4(0.0, 0.0, 0.0, 1.0);
}
