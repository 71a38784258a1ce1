CREATE TABLE IF NOT EXISTS history (
    id TEXT,
    mediaType TEXT,
    date TEXT,
    position INTEGER DEFAULT 0,
    view INTEGER DEFAULT 0,
    favorite INTEGER DEFAULT 0,
    preference TEXT,
    duration INTEGER DEFAULT 0,
    content TEXT
);
CREATE TABLE IF NOT EXISTS content (
    id TEXT PRIMARY KEY,
    view INTEGER DEFAULT 0,
    position INTEGER DEFAULT 0,
    favorite INTEGER DEFAULT 0,
    duration INTEGER DEFAULT 0
);
