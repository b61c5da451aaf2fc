#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES u_Texture;
uniform mat4 u_TexMatrix;
uniform float u_Fade;
uniform float u_ZoomX;
uniform float u_ZoomY;
uniform float u_Saturation;
uniform float u_Gamma;
varying vec4 v_TexCoord;
void main() {
    // Picture adjustment: u_ZoomX scales brightness, u_ZoomY contrast around mid grey,
    // u_Saturation the distance from grey, u_Gamma the power of the tone curve.
    // s is premultiplied by q (the fourth component), t is not.
    vec2 st = (u_TexMatrix * vec4(v_TexCoord.x / v_TexCoord.w, v_TexCoord.y, 0.0, 1.0)).xy;
    vec3 color = (texture2D(u_Texture, st).rgb - 0.5) * u_ZoomY + 0.5;
    color = mix(vec3(dot(color, vec3(0.299, 0.587, 0.114))), color, u_Saturation);
    color = pow(clamp(color, 0.0, 1.0), vec3(u_Gamma));
    gl_FragColor = vec4(color * u_ZoomX * (1.0 - u_Fade), 1.0);
}
