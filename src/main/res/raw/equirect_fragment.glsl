#extension GL_OES_EGL_image_external : require
precision highp float;
uniform samplerExternalOES u_Texture;
uniform vec3 u_Corners[5];
uniform vec4 u_Viewport;
uniform vec4 u_Color;
void main() {
    // View ray from the frustum corners; u_Color picks the eye's part of the frame:
    // s = (x + s') * y, t = (z + t') * w (side by side sends x = eye, y = 0.5).
    vec2 p = (gl_FragCoord.xy - u_Viewport.xy) / u_Viewport.zw;
    vec3 dir = normalize(mix(mix(u_Corners[0], u_Corners[1], p.x), mix(u_Corners[3], u_Corners[2], p.x), p.y));
    float s = atan(dir.x, -dir.z) / 6.2831853 + 0.5;
    float t = 0.5 - asin(dir.y) / 3.1415927;
    gl_FragColor = vec4(texture2D(u_Texture, vec2((u_Color.x + s) * u_Color.y, (u_Color.z + t) * u_Color.w)).rgb, 1.0);
}
