#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;

// Averages the texel with its four neighbours.
void main() {
	vec2 d = vec2(1.0 / 512.0);
	vec4 c = texture2D(u_texture, v_texCoords) + texture2D(u_texture, v_texCoords + vec2(d.x, 0.0))
		+ texture2D(u_texture, v_texCoords - vec2(d.x, 0.0)) + texture2D(u_texture, v_texCoords + vec2(0.0, d.y))
		+ texture2D(u_texture, v_texCoords - vec2(0.0, d.y));
	gl_FragColor = v_color * c / 5.0;
}
