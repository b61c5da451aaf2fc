#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES u_Texture;
uniform mat4 u_TexMatrix;
uniform float u_Fade;
uniform float u_ZoomX;
uniform float u_ZoomY;
varying vec4 v_TexCoord;
void main() {
    // Picture adjustment: u_ZoomX scales brightness, u_ZoomY contrast around mid grey.
    vec2 st = (u_TexMatrix * vec4(v_TexCoord.xy / v_TexCoord.w, 0.0, 1.0)).xy;
    vec3 color = (texture2D(u_Texture, st).rgb - 0.5) * u_ZoomY + 0.5;
    gl_FragColor = vec4(color * u_ZoomX * (1.0 - u_Fade), 1.0);
}
