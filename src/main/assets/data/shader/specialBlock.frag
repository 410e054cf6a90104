#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float percent;

// Lightens the colour by percent, for the pulse of a special candy or a ready companion.
void main() {
	vec4 c = v_color * texture2D(u_texture, v_texCoords);
	gl_FragColor = vec4(c.rgb + percent * c.a, c.a);
}
