-- Columns that only the native SQL reads or writes; the tables come from the entities
ALTER TABLE eb_resources ADD COLUMN IF NOT EXISTS status integer;
ALTER TABLE eb_resources ADD COLUMN IF NOT EXISTS echo boolean;
ALTER TABLE eb_broadcast ADD COLUMN IF NOT EXISTS region_name varchar(255);
