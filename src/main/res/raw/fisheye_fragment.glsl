#extension GL_OES_EGL_image_external : require
precision highp float;
uniform samplerExternalOES u_Texture;
uniform vec3 u_Corners[5];
uniform vec4 u_Viewport;
uniform vec4 u_Color;
uniform float u_Scale;
void main() {
    // u_Scale is the lens angle over 180 degrees.
    vec2 p = (gl_FragCoord.xy - u_Viewport.xy) / u_Viewport.zw;
    vec3 dir = normalize(mix(mix(u_Corners[0], u_Corners[1], p.x), mix(u_Corners[3], u_Corners[2], p.x), p.y));
    float r = acos(-dir.z) / (3.1415927 * u_Scale);
    float phi = atan(dir.y, dir.x);
    float s = 0.5 + r * cos(phi);
    float t = 0.5 - r * sin(phi);
    gl_FragColor = vec4(texture2D(u_Texture, vec2((u_Color.x + s) * u_Color.y, (u_Color.z + t) * u_Color.w)).rgb, 1.0);
}
